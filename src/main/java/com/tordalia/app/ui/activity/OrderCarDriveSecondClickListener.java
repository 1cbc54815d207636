package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Shows the activity's booking confirmation dialog when the bound view is clicked.
 */
class OrderCarDriveSecondClickListener implements View.OnClickListener {
	final OrderCarDriveActivity activity;

	OrderCarDriveSecondClickListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showConfirmDialog();
	}

}
