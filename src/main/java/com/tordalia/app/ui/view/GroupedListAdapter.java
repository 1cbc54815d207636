/*
 * Flattens the sections into one run of positions in which each section takes one header slot
 * followed by its adapter's rows. getItem, getItemViewType and getView walk the sections in order,
 * subtracting each section's size until the position falls inside one; offset 0 there is the
 * header, otherwise offset minus 1 indexes that section's adapter. View types number the header 0,
 * then each section's own types shifted past those of all earlier sections, so the list reuses a
 * view only for the adapter whose type it has.
 */
package com.tordalia.app.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list made of sections, each a header followed by the rows of its own adapter. Subclasses
 * build the header views; headers cannot be tapped.
 */
public abstract class GroupedListAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;

	private final ArrayList<String> captions = new ArrayList<String>();
	private final ArrayList<Adapter> adapters = new ArrayList<Adapter>();

	/**
	 * Builds the header view of the section with this caption.
	 */
	protected abstract View createItemView(String caption, int position, View convertView, ViewGroup parent);

	public void addSection(String caption, Adapter adapter) {
		captions.add(caption);
		adapters.add(adapter);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : adapters) {
			// Each section adds one for its header, so two sections of 3 and 0 rows give 5
			// positions.
			count += adapter.getCount() + 1;
		}
		return count;
	}

	/**
	 * The caption for a header, otherwise the row of the section's adapter.
	 */
	@Override
	public Object getItem(int position) {
		for (int i = 0; i < adapters.size(); i++) {
			Adapter adapter = adapters.get(i);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return captions.get(i);
			}
			// With sections of 2 and 3 rows, position 4 fails 4 < 3, drops to 1 in the second
			// section, and returns that adapter's row 0.
			if (position < size) {
				return adapter.getItem(position - 1);
			}
			position -= size;
		}
		// Positions past the last section give null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int count = 1;
		for (Adapter adapter : adapters) {
			count += adapter.getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// With sections of 1 and 2 types, the first maps to 1 and the second to 2 and 3, matching
		// getViewTypeCount's 1 + 1 + 2 = 4.
		int typeOffset = TYPE_HEADER + 1;
		for (Adapter adapter : adapters) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position < size) {
				return typeOffset + adapter.getItemViewType(position - 1);
			}
			position -= size;
			typeOffset += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only headers have type 0, since every section type is shifted to start at 1.
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int offset = position;
		for (int i = 0; i < adapters.size(); i++) {
			Adapter adapter = adapters.get(i);
			int size = adapter.getCount() + 1;
			if (offset == 0) {
				// Headers get the list position rather than the section offset, and a convertView
				// the list kept for type 0.
				return createItemView(captions.get(i), position, convertView, parent);
			}
			if (offset < size) {
				return adapter.getView(offset - 1, convertView, parent);
			}
			offset -= size;
		}
		return null;
	}
}
