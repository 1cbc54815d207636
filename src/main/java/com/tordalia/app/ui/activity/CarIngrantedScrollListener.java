package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

class CarIngrantedScrollListener implements AbsListView.OnScrollListener {
	final CarIngrantedListActivity activity;

	// Loads the next page once the last item is visible and no load is running.
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// pageNo counts from zero, so pageCount - 1 is the last page. requestDone stops a
		// second load while one is still running.
		if (totalItemCount == firstVisibleItem + visibleItemCount && activity.pageNo < activity.pageCount - 1 && activity.requestDone) {
			// Cleared before loading; the loader must set it back, or paging stops for good.
			activity.requestDone = false;
			activity.pageNo++;
			activity.loadPage();
		}
	}

	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}

	CarIngrantedScrollListener(final CarIngrantedListActivity pCarIngrantedListActivity) {
		activity = pCarIngrantedListActivity;
	}
}
