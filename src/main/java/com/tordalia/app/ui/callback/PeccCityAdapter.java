/*
 * Adapts the owning PeccCityDialog's cities list to a sticky-header list and reads it afresh on
 * every call. Rows show each city's name and headers show its groupLabel. Grouping uses
 * groupIndex, the position of the city's province in the source array, so all cities of one
 * province share one header.
 */
package com.tordalia.app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.ui.view.model.CityInfo;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter;
import com.tordalia.rundong.R;

class PeccCityAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    final PeccCityDialog dialog;

    public PeccCityAdapter(PeccCityDialog dialog) {
        this.dialog = dialog;
        inflater=LayoutInflater.from(dialog.context);
    }

    /**
     * Positions come straight from the list, so a position outside cities throws
     * IndexOutOfBoundsException.
     */
    public CityInfo getCity(int position) {
        return dialog.cities.get(position);
    }

    @Override
    public int getCount() {
        return dialog.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt_name;
        if(convertView == null) {
            convertView=inflater.inflate(R.layout.dialog_pecc_citylistitem, null);
            txt_name=(TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(txt_name);
        } else {
            txt_name=(TextView) convertView.getTag();
        }
        CityInfo item=getCity(position);
        // name is filled from each city's "name" field when the dialog loads.
        txt_name.setText(item.name);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView txt_name;
        if(convertView == null) {
            convertView=inflater.inflate(R.layout.dialog_stickylistheader, null);
            txt_name=(TextView) convertView.findViewById(R.id.headtext);
            // Header views cache their TextView in the tag, just as rows do.
            convertView.setTag(txt_name);
        } else {
            txt_name=(TextView) convertView.getTag();
        }
        CityInfo item=getCity(position);
        txt_name.setText(item.groupLabel);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        CityInfo item=getCity(position);
        long value = 0;
        try {
            // groupIndex is already an int, so the header id is just the province index; for
            // example, a city from the third province gets header id 2.
            value = item.groupIndex;
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

}
