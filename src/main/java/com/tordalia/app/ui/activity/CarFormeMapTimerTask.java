package com.tordalia.app.ui.activity;

import java.util.TimerTask;

/**
 * Timer task that asks the activity for a fresh real-time track each time the timer fires.
 */
class CarFormeMapTimerTask extends TimerTask {
	final CarFormeMapActivity activity;

	@Override
	public void run() {
		// Runs on the timer thread, not the UI thread.
		activity.requestRealTrack();
	}

	CarFormeMapTimerTask(final CarFormeMapActivity pCarFormeMapActivity) {
		activity = pCarFormeMapActivity;
	}
}
