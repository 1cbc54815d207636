package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.VehicleAdapter;

/**
 * Opens the add-vehicle screen, handing it the list adapter so a new vehicle shows at once.
 */
class AddVehicleListener implements View.OnClickListener {
	final CarBindActivity activity;

	AddVehicleListener(CarBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyApplication.putExtra(VehicleAdapter.KEY, activity.adapter);
		activity.startActivity(new Intent(activity, CarAddActivity.class));
	}
}
