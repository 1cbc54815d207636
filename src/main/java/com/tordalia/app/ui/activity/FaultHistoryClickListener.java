package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the fault code history of the current car.
 */
class FaultHistoryClickListener implements View.OnClickListener {
	final VehicleExamEventActivity activity;

	FaultHistoryClickListener(VehicleExamEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The intent carries no extras, unlike the trip history, which is handed its car.
		activity.startActivity(new Intent(activity, FaultHistoryListActivity.class));
	}
}
