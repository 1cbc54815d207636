package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * A tap on the map cover brings the granted car back to the centre.
 */
class MapCoverClickListener implements View.OnClickListener {
	final SingleCarMapActivity activity;

	MapCoverClickListener(SingleCarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The point is read fresh at each tap, and animateTo moves there smoothly.
		activity.mapController.animateTo(activity.getVehicleGeoPoint());
	}
}
