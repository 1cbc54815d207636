/*
 * Serves names as plain text rows in a DropDownBox's popup, while DropDownBox reads ids and names
 * at the same index to report and restore a selection. The arrays must therefore line up: rows
 * come from names, so ids needs at least as many entries as names.
 */
package com.tordalia.app.ui.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of a DropDownBox: ids[i] is the value behind the name names[i] shown in row i.
 */
public class DropDownAdapter extends BaseAdapter {
	final DropDownBox box;
	final String[] ids;
	final String[] names;

	public DropDownAdapter(DropDownBox box, String[] ids, String[] names) {
		this.box = box;
		this.ids = ids;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever creates TextViews and has one view type.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(parent.getContext());
			// 12 dp in pixels; at density 2.0 that is 24 px on each side.
			int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		row.setText(names[position]);
		return row;
	}
}
