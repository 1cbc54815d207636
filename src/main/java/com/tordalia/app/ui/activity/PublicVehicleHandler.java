package com.tordalia.app.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Gets the map's pan and zoom messages and asks again for the cars in the visible area.
 */
class PublicVehicleHandler extends Handler {
	final CarForPublicMapActivity activity;

	PublicVehicleHandler(CarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message, whatever its what, brings a fresh request.
		activity.requestVehicles();
	}
}
