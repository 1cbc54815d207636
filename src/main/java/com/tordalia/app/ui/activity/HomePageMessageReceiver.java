/*
 * Refreshes the home page's message count on each broadcast it receives, after logging the event;
 * the intent itself is not read.
 */
package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.oxygen.log.Logger;

class HomePageMessageReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	public void onReceive(final Context context, final Intent intent) {
		Logger.debug(activity.className, "onReceive isShowMessageCount----");
		activity.refreshMessageCount();
	}

	HomePageMessageReceiver(final HomePageActivity pHomePageActivity) {
		activity = pHomePageActivity;
	}
}
