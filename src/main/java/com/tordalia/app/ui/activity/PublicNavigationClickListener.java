package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Offers navigation from the user's position to the public car.
 */
class PublicNavigationClickListener implements View.OnClickListener {
	final SingleCarForPublicMapActivity activity;

	PublicNavigationClickListener(SingleCarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Latitude goes before longitude.
		activity.showNavigationDialog(activity.vehicle.latitude, activity.vehicle.longitude);
	}
}
