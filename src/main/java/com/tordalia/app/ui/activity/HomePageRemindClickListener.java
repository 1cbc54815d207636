/*
 * Forwards taps to the home page activity's showRemindDialog; the clicked view is not used.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Shows the remind dialog.
 */
class HomePageRemindClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	public void onClick(final View arg0) {
		activity.showRemindDialog();
	}

	HomePageRemindClickListener(final HomePageActivity pHomePageActivity) {
		activity = pHomePageActivity;
	}
}
