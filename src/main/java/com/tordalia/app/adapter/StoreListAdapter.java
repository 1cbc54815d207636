/*
 * List adapter that shows each StoreInfo's storeName in a single-text row. getStores returns the
 * backing list itself rather than a copy, and it is the adapter's only way to add entries. Changes
 * to that list need a notifyDataSetChanged call to appear.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.info.StoreInfo;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter {
	private ArrayList<StoreInfo> stores = new ArrayList<StoreInfo>();

	private LayoutInflater inflater;

	public StoreListAdapter(Context context) {

		inflater = LayoutInflater.from(context);
	}

	public StoreInfo getStore(int position) {
		return stores.get(position);
	}

	public ArrayList<StoreInfo> getStores() {
		return stores;
	}

	@Override
	public int getCount() {
		return this.stores.size();
	}

	@Override
	public Object getItem(int position) {
		return getStore(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.storelistitem, null);
			tvName = (TextView) convertView.findViewById(R.id.txt_name);
			// The TextView itself serves as the tag instead of a holder object, because the row
			// has only one view to update.
			convertView.setTag(tvName);
		} else {
			tvName = (TextView) convertView.getTag();
		}

		StoreInfo info = getStore(position);
		tvName.setText(info.storeName);

		return convertView;
	}
}
