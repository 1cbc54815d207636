package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Shows the remind dialog, despite the class name.
 */
class HomePageRefreshClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	public void onClick(final View arg0) {
		activity.showRemindDialog();
	}

	HomePageRefreshClickListener(final HomePageActivity pHomePageActivity) {
		activity = pHomePageActivity;
	}
}
