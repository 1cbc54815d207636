package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Reloads the current vehicle detail.
 */
class CarSetHasRefreshClickListener implements View.OnClickListener {
	final CarSetHasActivity activity;

	public void onClick(final View v) {
		activity.revokeGrant(activity.selectedPosition);
	}

	CarSetHasRefreshClickListener(final CarSetHasActivity pCarSetHasActivity) {
		activity = pCarSetHasActivity;
	}
}
