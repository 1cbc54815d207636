package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Saves whatever is currently in the info editor.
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
