/*
 * Opens the list screen from the map, but only once the location overlay has a position; before
 * that, a tap does nothing.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class CarIngrantedMapListClickListener implements View.OnClickListener {
	final CarIngrantedMapActivity activity;

	public void onClick(final View arg0) {
		if (activity.myLocationOverlay.getMyLocation() != null) {
			final Intent intent = new Intent(activity, CarIngrantedListActivity.class);
			activity.startActivity(intent);
		}
	}

	CarIngrantedMapListClickListener(final CarIngrantedMapActivity pCarIngrantedMapActivity) {
		activity = pCarIngrantedMapActivity;
	}
}
