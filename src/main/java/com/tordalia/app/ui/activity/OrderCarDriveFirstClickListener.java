package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Starts the activity's date-and-time picking flow when the bound view is clicked.
 */
class OrderCarDriveFirstClickListener implements View.OnClickListener {
	final OrderCarDriveActivity activity;

	OrderCarDriveFirstClickListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showDateTimePicker();
	}

}
