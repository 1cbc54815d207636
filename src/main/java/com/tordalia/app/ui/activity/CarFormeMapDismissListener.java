package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

/**
 * Runs whenever the public-state dialog closes and sets the public toggle back to the car's
 * stored state; an accepted request sets it again when its answer comes.
 */
class CarFormeMapDismissListener implements DialogInterface.OnDismissListener {
	final CarFormeMapActivity activity;

	public void onDismiss(final DialogInterface dialog) {
		activity.publicToggle.setChecked(activity.carInfo.ispublic == 1);
	}

	CarFormeMapDismissListener(final CarFormeMapActivity pCarFormeMapActivity) {
		activity = pCarFormeMapActivity;
	}
}
