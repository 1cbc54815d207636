/*
 * A Runnable that calls the map screen's moveToMyLocation on whichever thread runs it.
 */
package com.tordalia.app.ui.activity;

class PoiSearchMapDelayedTask implements Runnable {
	final PoiSearchMapActivity activity;

	PoiSearchMapDelayedTask(PoiSearchMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.moveToMyLocation();
	}

}
