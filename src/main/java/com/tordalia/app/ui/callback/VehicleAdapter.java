/*
 * Adapts the owning VehicleDialog's items list to its ListView and reads it afresh on each call.
 * Every row is a recycled single TextView showing the SelectionItem's name, and item ids are
 * positions.
 */
package com.tordalia.app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.rundong.R;

class VehicleAdapter extends BaseAdapter {

    final VehicleDialog dialog;

    private LayoutInflater inflater;

    public VehicleAdapter(VehicleDialog dialog) {
        this.dialog = dialog;
        inflater=LayoutInflater.from(dialog.context);
    }

    /**
     * Returns the SelectionItem at the position; a position outside items throws
     * IndexOutOfBoundsException.
     */
    public SelectionItem getProduct(int position) {
        return dialog.items.get(position);
    }

    @Override
    public int getCount() {
        return dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt_name;
        if(convertView == null) {
            convertView=inflater.inflate(R.layout.dialog_listitem, null);
            txt_name=(TextView) convertView.findViewById(R.id.txt_name);
            // The tag holds the TextView so that recycled rows skip findViewById.
            convertView.setTag(txt_name); 
        } else {
            txt_name=(TextView) convertView.getTag();
        }
        SelectionItem item=getProduct(position);
        txt_name.setText(item.name);

        return convertView;
    }

}
