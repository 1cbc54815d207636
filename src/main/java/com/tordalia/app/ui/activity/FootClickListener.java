package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * A tap on the footer loads the next page of rental cars, or the first page again after the
 * last one.
 */
class FootClickListener implements View.OnClickListener {
	final RentCarActivity activity;

	FootClickListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.canLoadMore) {
			return;
		}
		// Blocks repeat taps until something sets it back to true.
		activity.canLoadMore = false;
		// Pages are 0-based; with totalPages 3, page 1 loads 2 and page 2 wraps to 0.
		if (activity.currentPage + 1 < activity.totalPages) {
			activity.loadPage(activity.currentPage + 1);
		} else {
			activity.loadPage(0);
		}
	}
}
