/*
 * Drives the side menu from a fixed array of menu items. An item that reports itself disabled is
 * drawn as a section header with item_menu_header, and any other as an entry with an icon and a
 * title. The enabled flag decides both the view type and whether ListView lets the row be tapped.
 */
package com.tordalia.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.app.info.CarMenuItem;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.rundong.R;

/**
 * The side menu: section headers (not enabled, so they take no taps) and entries with icon and
 * title.
 */
public class MenuAdapter extends BaseAdapter {
	private static final int TYPE_ENTRY = 0;
	private static final int TYPE_HEADER = 1;

	private LayoutInflater inflater;
	private CarMenuItem[] items;

	public MenuAdapter(MainActivity activity, CarMenuItem[] items) {
		inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	public CarMenuItem getMenuItem(int position) {
		return items[position];
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each position, so headers cannot be
		// selected.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getMenuItem(position).isEnabled();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must match the layout getView inflates for the same item. Otherwise a recycled header
		// view would reach the entry branch, which looks for an img_menu_icon that the header does
		// not contain.
		return getMenuItem(position).isEnabled() ? TYPE_ENTRY : TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarMenuItem item = getMenuItem(position);
		if (!item.isEnabled()) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_menu_header, null);
			}
			((TextView) convertView.findViewById(R.id.txt_menu_header)).setText(item.getTitleRes());
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_menu, null);
		}
		((ImageView) convertView.findViewById(R.id.img_menu_icon)).setImageResource(item.getIconRes());
		((TextView) convertView.findViewById(R.id.txt_menu_title)).setText(item.getTitleRes());
		return convertView;
	}
}
