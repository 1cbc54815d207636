package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Revokes the grant of the row tapped last.
 */
class CarSetHasRevokeClickListener implements View.OnClickListener {
	final CarSetHasActivity activity;

	public void onClick(final View v) {
		// Uses the position stored by the last row tap; the clicked view is ignored.
		activity.revokeGrant(activity.selectedPosition);
	}

	CarSetHasRevokeClickListener(final CarSetHasActivity pCarSetHasActivity) {
		activity = pCarSetHasActivity;
	}
}
