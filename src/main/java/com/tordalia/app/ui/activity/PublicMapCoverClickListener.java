package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * A tap on the map cover brings the public car back to the centre.
 */
class PublicMapCoverClickListener implements View.OnClickListener {
	final SingleCarForPublicMapActivity activity;

	PublicMapCoverClickListener(SingleCarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Glides rather than jumps to the car's current point.
		activity.mapController.animateTo(activity.getVehicleGeoPoint());
	}
}
