/*
 * Passes the order info's contact phone to DensityUtil.callPhone when the bound view is clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.util.DensityUtil;

class OrderCarDriveContactClickListener implements View.OnClickListener {
	final OrderCarDriveActivity activity;

	OrderCarDriveContactClickListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DensityUtil.callPhone(activity, activity.orderInfo.contactPhone);
	}

}
