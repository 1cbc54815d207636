/*
 * Marks the tapped price item as selected and notifies the adapter, so the rows redraw with only
 * that item highlighted.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class HorizontalListPriceClickListener implements AdapterView.OnItemClickListener {
	final HorizontalListViewDemo demo;

	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		demo.priceAdapter.setSelectedPosition(position);
		demo.priceAdapter.notifyDataSetChanged();
	}

	HorizontalListPriceClickListener(final HorizontalListViewDemo pHorizontalListViewDemo) {
		demo = pHorizontalListViewDemo;
	}
}
