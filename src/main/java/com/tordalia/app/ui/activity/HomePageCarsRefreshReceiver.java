/*
 * Reloads the home page's available cars whenever a broadcast reaches this receiver. The intent's
 * content is not read.
 */
package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.oxygen.log.Logger;

class HomePageCarsRefreshReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	public void onReceive(final Context context, final Intent intent) {
		Logger.debug(activity.className, "onReceive RereshMyCarsReciver----");
		activity.loadAvailableObjs();
	}

	HomePageCarsRefreshReceiver(final HomePageActivity pHomePageActivity) {
		activity = pHomePageActivity;
	}
}
