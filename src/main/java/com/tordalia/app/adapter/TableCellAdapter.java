/*
 * Adapter for a two-column table: each TableCellItem's label fills the left text and its value
 * fills the right. Entries are added through the list that getEntries returns, and setRightText
 * edits a value in place. Neither call refreshes the view, so notifyDataSetChanged is needed
 * afterwards.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.rundong.R;

import java.util.ArrayList;

public class TableCellAdapter extends BaseAdapter {
    private ArrayList<TableCellItem> entries = new ArrayList<TableCellItem>();
    private LayoutInflater inflater;

    public TableCellAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public TableCellItem getEntry(int position) {
        return entries.get(position);
    }

    public ArrayList<TableCellItem> getEntries() {
        return entries;
    }

    /**
     * Out-of-range positions, including negative ones, are ignored instead of throwing.
     */
    public void setRightText(int position, String text) {
        if (position < 0 || position >= getCount())
            return;

        getEntry(position).value = text;
    }
    
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableCellViewHolder holder;
        TableCellItem item = getEntry(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.table_cell_two_item, null);
            holder = new TableCellViewHolder(this);
            holder.leftView = (TextView) convertView
                    .findViewById(R.id.cell_left_text);
            holder.rightView = (TextView) convertView
                    .findViewById(R.id.cell_right_text);
            convertView.setTag(holder);
        } else {
            holder = (TableCellViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never shows a previous entry's
        // values.
        holder.leftView.setText(item.label);
        holder.rightView.setText(item.value);
        return convertView;
    }
}
