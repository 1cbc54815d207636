/*
 * Opens registration with request code 100, so its result comes back to the login activity's
 * onActivityResult under that code.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public void onClick(final View view) {
		final Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivityForResult(intent, 100);
	}

	LoginRegisterClickListener(final LoginActivity pLoginActivity) {
		activity = pLoginActivity;
	}
}
