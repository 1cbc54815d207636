package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives MainActivity.ACTION_MAIN_RESET (a sign-in as another account) and starts the main
 * frame again from the home page.
 */
class MainResetReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainResetReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are not read; any broadcast delivered here resets the content.
		activity.resetContent();
	}
}
