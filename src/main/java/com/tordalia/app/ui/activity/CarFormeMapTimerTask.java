package com.tordalia.app.ui.activity;

import java.util.TimerTask;

/**
 * Timer task that asks the activity for a fresh real-time track each time the timer fires.
 */
class CarFormeMapTimerTask extends TimerTask {
	final CarFormeMapActivity activity;

	@Override
	public void run() {
		// Runs on the timer thread; the request, with its loading dialog, goes out on the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.requestRealTrack();
			}
		});
	}

	CarFormeMapTimerTask(final CarFormeMapActivity pCarFormeMapActivity) {
		activity = pCarFormeMapActivity;
	}
}
