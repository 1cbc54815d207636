package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of rental cars when the footer scrolls into view; canLoadMore is cleared while
 * a page is on its way.
 */
class RentCarScrollListener implements AbsListView.OnScrollListener {
	final RentCarActivity activity;

	RentCarScrollListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs only when scrolling stops with the footer, the last row, in view. currentPage is
		// zero-based: with currentPage 1 and totalPages 3 page 2 loads, and at 2 nothing more
		// does.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getCount()
				&& activity.canLoadMore && activity.currentPage + 1 < activity.totalPages) {
			// Cleared before the request, so further scroll stops do not ask for the same page
			// again.
			activity.canLoadMore = false;
			activity.loadPage(activity.currentPage + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
