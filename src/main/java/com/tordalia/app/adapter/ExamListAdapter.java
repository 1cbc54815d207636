/*
 * Lists exam categories, each with a name, an icon and a count badge. Entries live in a map keyed
 * by list position, which callers fill through getItems.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.app.ui.activity.ExamCategoryItem;
import com.tordalia.rundong.R;

import java.util.HashMap;
import java.util.Map;

public class ExamListAdapter extends BaseAdapter {
	/**
	 * Keys are list positions, and getCount is the map size, so the keys must be exactly 0..size-1
	 * for every row to find its entry.
	 */
	private Map<Integer, Object> items = new HashMap<Integer, Object>();
	private LayoutInflater inflater;

	public ExamListAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
	}

	public Map<Integer, Object> getItems() {
		return items;
	}
	
	/**
	 * Empties the map without calling notifyDataSetChanged, so the caller must trigger the
	 * refresh.
	 */
	public void clear() {
		items.clear();
		System.out.println("ExamListAdapter clear");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Negative positions give null, as does any position with no key in the map.
	 */
	@Override
	public Object getItem(int position) {
		if (items == null || position <= -1) {
			return null;
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Entries are cast to ExamCategoryItem here, so the map must hold only that type for rows
		// that get drawn.
		ExamCategoryItem item = (ExamCategoryItem) items.get(position);
		ExamViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate( R.layout.vehicleexam_listitem,null);
			holder = new ExamViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.simageview);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			
			convertView.setTag(holder);
		} else {
			holder = (ExamViewHolder) convertView.getTag();
		}
		holder.nameView.setText(item.name);
		holder.iconView.setImageResource(item.iconRes);
		
		// A count of zero or less hides the badge. Visibility is set in both branches because a
		// recycled row keeps its previous state.
		if (item.count > 0) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(item.count + "");
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
