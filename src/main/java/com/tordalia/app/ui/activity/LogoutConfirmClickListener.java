/*
 * On confirm, calls startLogin with true and then leaves the logout screen the way a back press
 * would.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class LogoutConfirmClickListener implements View.OnClickListener {
	final LogoutActivity activity;

	public void onClick(final View v) {
		activity.startLogin(true);
		activity.onBackPressed();
	}

	LogoutConfirmClickListener(final LogoutActivity pLogoutActivity) {
		activity = pLogoutActivity;
	}
}
