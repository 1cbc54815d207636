/*
 * Removes the binding for the screen's current vehicle by passing its objId to removeBind on tap.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class CarSetHasUnbindClickListener implements View.OnClickListener {
	final CarSetHasActivity activity;

	public void onClick(final View v) {
		activity.removeBind(activity.vehicle.objId);
	}

	CarSetHasUnbindClickListener(final CarSetHasActivity pCarSetHasActivity) {
		activity = pCarSetHasActivity;
	}
}
