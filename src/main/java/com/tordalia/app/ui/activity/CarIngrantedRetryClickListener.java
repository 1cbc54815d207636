/*
 * Retries by calling the list activity's refresh when the retry view is tapped.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class CarIngrantedRetryClickListener implements View.OnClickListener {
	final CarIngrantedListActivity activity;

	public void onClick(final View v) {
		activity.refresh();
	}

	CarIngrantedRetryClickListener(final CarIngrantedListActivity pCarIngrantedListActivity) {
		activity = pCarIngrantedListActivity;
	}
}
