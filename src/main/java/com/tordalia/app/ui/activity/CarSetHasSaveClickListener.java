package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Grants view access to the id typed in the dialog.
 */
class CarSetHasSaveClickListener implements View.OnClickListener {
	final CarSetHasActivity activity;

	public void onClick(final View v) {
		activity.addBind(activity.inputView.getInputText());
	}

	CarSetHasSaveClickListener(final CarSetHasActivity pCarSetHasActivity) {
		activity = pCarSetHasActivity;
	}
}
