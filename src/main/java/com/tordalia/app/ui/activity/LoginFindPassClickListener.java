/*
 * Opens the find-password screen from login with a plain start, so no result returns to the login
 * activity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginFindPassClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public void onClick(final View v) {
		final Intent intent = new Intent(activity, FindPassActivity.class);
		activity.startActivity(intent);
	}

	LoginFindPassClickListener(final LoginActivity pLoginActivity) {
		activity = pLoginActivity;
	}
}
