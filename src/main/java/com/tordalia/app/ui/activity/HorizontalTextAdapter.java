/*
 * Shows a row of text labels and highlights at most one of them, the one at selectedPosition, with
 * a light blue background; the others stay transparent.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.rundong.R;

public class HorizontalTextAdapter extends BaseAdapter {
	final HorizontalListViewDemo demo;
	String[] labels;
	public int selectedPosition;

	public void setSelectedPosition(final int position) {
		selectedPosition = position;
	}

	public HorizontalTextAdapter(final HorizontalListViewDemo pHorizontalListViewDemo, final String[] titles) {
		// -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
		selectedPosition = -1;
		demo = pHorizontalListViewDemo;
		labels = titles;
	}

	public int getCount() {
		return labels.length;
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position; labels are read only in
	 * getView.
	 */
	public Object getItem(final int arg0) {
		return null;
	}

	public long getItemId(final int arg0) {
		return 0;
	}

	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// A new view is inflated on every call and convertView is not used, so each row's
		// background is set fresh.
		final View label = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, null);
		final TextView text = (TextView) label.findViewById(R.id.title);
		text.setText(labels[position]);
		if (position == selectedPosition) {
			text.setBackgroundResource(android.R.color.holo_blue_light);
		} else {
			text.setBackgroundResource(android.R.color.transparent);
		}
		return label;
	}
}
