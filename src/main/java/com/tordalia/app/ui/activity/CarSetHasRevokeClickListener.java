package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Revokes the grant of the row tapped last.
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
