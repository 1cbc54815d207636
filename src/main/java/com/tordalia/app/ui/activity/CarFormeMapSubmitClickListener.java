/*
 * Sends the public-state request with the value true and the text typed in the info field when the
 * submit view is tapped.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class CarFormeMapSubmitClickListener implements View.OnClickListener {
	final CarFormeMapActivity activity;

	public void onClick(final View v) {
		activity.requestPublicState(true, activity.publicInfoEdit.getInputText().toString());
	}

	CarFormeMapSubmitClickListener(final CarFormeMapActivity pCarFormeMapActivity) {
		activity = pCarFormeMapActivity;
	}
}
