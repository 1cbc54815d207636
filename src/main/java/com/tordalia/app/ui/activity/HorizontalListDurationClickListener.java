/*
 * Marks the tapped duration item as selected and notifies the adapter, which redraws the rows so
 * only that item is highlighted.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class HorizontalListDurationClickListener implements AdapterView.OnItemClickListener {
	final HorizontalListViewDemo demo;

	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		demo.durationAdapter.setSelectedPosition(position);
		demo.durationAdapter.notifyDataSetChanged();
	}

	HorizontalListDurationClickListener(final HorizontalListViewDemo pHorizontalListViewDemo) {
		demo = pHorizontalListViewDemo;
	}
}
