/*
 * Deletes the car held by the activity through deleteCar when the view is tapped.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class CarSetNoClickListener implements View.OnClickListener {
	final CarSetNoActivity activity;

	public void onClick(final View arg0) {
		activity.deleteCar();
	}

	CarSetNoClickListener(final CarSetNoActivity pCarSetNoActivity) {
		activity = pCarSetNoActivity;
	}
}
