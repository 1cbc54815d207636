/*
 * Sends a broadcast with the action com.tordalia.rundong.cars.receiver and no extras, which
 * notifies receivers registered for that action.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;

class CarSetNoBroadcastTask implements Runnable {
	final CarSetNoActivity activity;

	public void run() {
		final Intent intent = new Intent("com.tordalia.rundong.cars.receiver");
		activity.sendBroadcast(intent);
	}

	CarSetNoBroadcastTask(final CarSetNoActivity pCarSetNoActivity) {
		activity = pCarSetNoActivity;
	}
}
