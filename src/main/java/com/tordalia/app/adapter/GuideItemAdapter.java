/*
 * Lists one guide section's items, each row showing the item's number and description from the
 * list passed in at construction. The adapter keeps that list and reads it on every call.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.ui.activity.MaintainGuideItem;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * The items of one maintenance guide section, each with its number in the section.
 */
public class GuideItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * This is the caller's list, not a copy, so changes to it show once the adapter is notified.
	 */
	private ArrayList<MaintainGuideItem> items;

	public GuideItemAdapter(Context context, ArrayList<MaintainGuideItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView[] row;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_guide, null);
			// The tag holds both TextViews, number first and then text, so recycled rows skip
			// findViewById.
			row = new TextView[] { (TextView) convertView.findViewById(R.id.txt_guide_number),
					(TextView) convertView.findViewById(R.id.txt_guide_text) };
			convertView.setTag(row);
		} else {
			row = (TextView[]) convertView.getTag();
		}
		MaintainGuideItem item = items.get(position);
		row[0].setText(String.valueOf(item.number));
		row[1].setText(item.description);
		return convertView;
	}
}
