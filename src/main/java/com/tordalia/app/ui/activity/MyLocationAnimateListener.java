package com.tordalia.app.ui.activity;

/**
 * Runs once the map has moved to the user's position and asks for the cars around it.
 */
class MyLocationAnimateListener implements Runnable {
	final CarForPublicMapActivity activity;

	MyLocationAnimateListener(CarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Asks directly, without the half-second wait used after map moves.
		activity.requestVehicles();
	}
}
