package com.tordalia.app.ui.activity;

/**
 * Runs on the first location fix, which may come on another thread, and centres the map there
 * on the UI thread.
 */
class FirstFixListener implements Runnable {
	final CarForPublicMapActivity activity;

	FirstFixListener(CarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// runOnUiThread runs at once when already on the UI thread and queues otherwise.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.centerOnMyLocation(true);
			}
		});
	}
}
