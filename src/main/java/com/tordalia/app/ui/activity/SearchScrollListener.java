/*
 * Pages the vehicle search. Once the list settles with its last row visible, it requests the next
 * page in the current mode, using the current search text.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the current search when the footer scrolls into view.
 */
class SearchScrollListener implements AbsListView.OnScrollListener {
	final VehicleSearchActivity activity;

	SearchScrollListener(VehicleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pages count from 0, so with pageCount 3 pages 1 and 2 load and pageNo 2 stops it.
		// Clearing canLoadMore blocks repeats until it is set again.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getCount()
				&& activity.canLoadMore && activity.pageNo + 1 < activity.pageCount) {
			activity.canLoadMore = false;
			activity.searchByMode(activity.searchMode, activity.searchInput.getText().toString(), activity.pageNo + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
