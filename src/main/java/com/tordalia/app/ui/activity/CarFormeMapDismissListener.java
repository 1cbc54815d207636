package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

/**
 * Runs whenever the public-state dialog closes and flips the public toggle back to its other
 * state.
 */
class CarFormeMapDismissListener implements DialogInterface.OnDismissListener {
	final CarFormeMapActivity activity;

	public void onDismiss(final DialogInterface dialog) {
		// This also runs after a successful submit, since any dismissal triggers it.
		activity.publicToggle.setChecked(!activity.publicToggle.isChecked());
	}

	CarFormeMapDismissListener(final CarFormeMapActivity pCarFormeMapActivity) {
		activity = pCarFormeMapActivity;
	}
}
