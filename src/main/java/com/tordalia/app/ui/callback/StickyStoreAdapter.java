/*
 * Adapter that shows StoreListDialog's flat stores list and also supplies sticky section headers.
 * Stores with the same cityId share a header id, and that header shows the city's name. Both rows
 * and headers read dialog.stores by position.
 */
package com.tordalia.app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter;
import com.tordalia.rundong.R;

class StickyStoreAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	final StoreListDialog dialog;
	private LayoutInflater inflater;

	public StickyStoreAdapter(StoreListDialog dialog) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(dialog.context);
	}

	@Override
	public long getHeaderId(int position) {
		StoreItem item = getStore(position);
		long retval = 0;
		try {
			// The header id is the numeric cityId, so "110" gives 110. A null or non-numeric id is
			// logged and falls back to 0, so such stores share a single header id.
			retval = Integer.parseInt(item.cityId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return retval;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
			TextView textHead = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(textHead);
		}
		TextView textHead = (TextView) convertView.getTag();
		// The header text is taken from the row at this position, whose cityName is the same for
		// every row in that section.
		StoreItem city = getStore(position);
		textHead.setText(city.cityName);
		return convertView;
	}

	public StoreItem getStore(int position) {
		return dialog.stores.get(position);
	}

	@Override
	public int getCount() {
		return dialog.stores.size();
	}

	@Override
	public Object getItem(int position) {
		return getStore(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not storeIds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_citylistitem, null);
			TextView textName = (TextView) convertView.findViewById(R.id.txt_name);
			// The TextView is cached as the tag so recycled rows skip the lookup.
			convertView.setTag(textName);
		}
		TextView textName = (TextView) convertView.getTag();
		StoreItem store = getStore(position);
		textName.setText(store.storeName);
		return convertView;
	}

}
