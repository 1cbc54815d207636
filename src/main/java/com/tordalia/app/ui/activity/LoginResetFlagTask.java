/*
 * Clears the login activity's exitPending flag when run.
 */
package com.tordalia.app.ui.activity;

class LoginResetFlagTask implements Runnable {
	final LoginActivity activity;

	public void run() {
		activity.exitPending = false;
	}

	LoginResetFlagTask(final LoginActivity pLoginActivity) {
		activity = pLoginActivity;
	}
}
