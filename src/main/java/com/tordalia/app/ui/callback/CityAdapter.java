/*
 * Adapts the owning CityDialog's cityItems list to a sticky-header list. Each row shows a city
 * name and each header shows its province name, and cities are grouped by a numeric header id
 * parsed from provinceId. The adapter keeps no copy of the data and reads the dialog's list on
 * every call, so it shows changes once notifyDataSetChanged is called.
 */
package com.tordalia.app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter;
import com.tordalia.rundong.R;

class CityAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    final CityDialog dialog;

    public CityAdapter(CityDialog dialog) {
        this.dialog = dialog;
        inflater=LayoutInflater.from(dialog.context);
    }

    public CityItem getCityItem(int position) {
        return dialog.cityItems.get(position);
    }

    @Override
    public int getCount() {
        return dialog.cityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getCityItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt_name;
        if(convertView == null) {
            convertView=inflater.inflate(R.layout.dialog_citylistitem, null);
            txt_name=(TextView) convertView.findViewById(R.id.txt_name);
            // The TextView is stored as the tag so that recycled rows skip findViewById.
            convertView.setTag(txt_name); 
        } else {
            txt_name=(TextView) convertView.getTag(); 
        }
        CityItem item=getCityItem(position);
        txt_name.setText(item.cityName);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView txt_name;
        if(convertView == null) {
            convertView=inflater.inflate(R.layout.dialog_stickylistheader, null);
            txt_name=(TextView) convertView.findViewById(R.id.headtext);
            convertView.setTag(txt_name); 
        } else {
            txt_name=(TextView) convertView.getTag();
        }
        CityItem item=getCityItem(position);
        txt_name.setText(item.provinceName);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        CityItem item=getCityItem(position);
        // A non-numeric or null provinceId makes parseInt throw, so that item falls back to header
        // id 0. For example "11" gives 11, while "abc" gives 0 and shares that id with every other
        // unparsable item.
        long value = 0;
        try {
            value = Integer.parseInt(item.provinceId);
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

}
