/*
 * Loads results through the list activity's loadPage when search is tapped; nothing is reset
 * first.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class CarIngrantedSearchClickListener implements View.OnClickListener {
	final CarIngrantedListActivity activity;

	public void onClick(final View v) {
		activity.loadPage();
	}

	CarIngrantedSearchClickListener(final CarIngrantedListActivity pCarIngrantedListActivity) {
		activity = pCarIngrantedListActivity;
	}
}
