/*
 * Shows granted account ids, one per row, from whatever list setIds last handed in. contains
 * answers from that same list, so a check sees the caller's latest changes to it.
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
 * The accounts a vehicle is granted to, one per row. setIds keeps the caller's list, so the
 * caller changes it and then calls notifyDataSetChanged.
 */
public class GrantedIdAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so the list shows nothing until setIds is called.
	 */
	private ArrayList<String> ids = new ArrayList<String>();

	public GrantedIdAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setIds(ArrayList<String> ids) {
		this.ids = ids;
	}

	public boolean contains(String id) {
		return ids.contains(id);
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView idView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_granted_id, null);
			idView = (TextView) convertView.findViewById(R.id.txt_granted_id);
			// The tag is the id TextView itself, which the recycled branch casts back.
			convertView.setTag(idView);
		} else {
			idView = (TextView) convertView.getTag();
		}
		idView.setText(ids.get(position));
		return convertView;
	}
}
