/*
 * Lists two-column rows, each with text on the left and the right, built from TwoItemEntry objects
 * that callers add through getItems. Texts can change in place through setRightText, and no row is
 * clickable.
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

/**
 * 左右两边列表，不可点击
 */
public class TwoItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<TwoItemEntry> items = new ArrayList<TwoItemEntry>();

    public TwoItemAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public TwoItemEntry getEntry(int position) {
        return items.get(position);
    }

    public ArrayList<TwoItemEntry> getItems() {
        return items;
    }

    /**
     * Positions outside 0..count-1 are ignored. The change only reaches the screen after
     * notifyDataSetChanged, because this method only updates the entry.
     */
    public void setRightText(int position, String text) {
        if (position >= 0 && position < getCount()) {
            TwoItemEntry item = getEntry(position);
            item.rightText = text;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row's tag is its holder; both texts are set on every pass so no stale text stays
     * behind.
     */
    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TwoItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.table_cell_two_item, null);
            holder = new TwoItemHolder(this);
            holder.leftText = (TextView) convertView.findViewById(R.id.cell_left_text);
            holder.rightText = (TextView) convertView.findViewById(R.id.cell_right_text);
            convertView.setTag(holder);
        } else {
            holder = (TwoItemHolder) convertView.getTag();

        }
        TwoItemEntry entry = getEntry(position);
        
        holder.leftText.setText(entry.leftText);
        holder.rightText.setText(entry.rightText);
        
        return convertView;
    }
    
    /**
     * Returning false for every position keeps the rows from being selected or pressed in the
     * list.
     */
    @Override
    public boolean isEnabled(int position) {
    	return false;
    }

}
