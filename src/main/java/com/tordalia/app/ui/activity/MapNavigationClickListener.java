package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Offers navigation from the user's position to the granted car.
 */
class MapNavigationClickListener implements View.OnClickListener {
	final SingleCarMapActivity activity;

	MapNavigationClickListener(SingleCarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// vehicle must be set before the first tap, as its coordinates are read here.
		activity.showNavigationDialog(activity.vehicle.latitude, activity.vehicle.longitude);
	}
}
