package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.tordalia.app.MyApplication;

/**
 * Opens the trip history of the granted car; the history screen takes it as "car_intent".
 */
class CarHistoryClickListener implements View.OnClickListener {
	final SingleCarMapActivity activity;

	CarHistoryClickListener(SingleCarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Passed through the application, not the intent, under the key the history screen reads.
		MyApplication.putExtra("car_intent", activity.vehicle);
		activity.startActivity(new Intent(activity, CarHistoryListActivity.class));
	}
}
