/*
 * Handles the confirm button of the test-drive booking dialog. It closes the dialog, shows
 * progress under the "addBookTestdrive" tag and posts a booking built from the screen's fields.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.widget.ConfirmDialog;

class OrderCarDriveConfirmClickListener implements View.OnClickListener {
	final OrderCarDriveActivity activity;

	private final ConfirmDialog confirmDialog;
	
	OrderCarDriveConfirmClickListener(OrderCarDriveActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.confirmDialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		confirmDialog.dismiss();
		activity.showProgress("", "addBookTestdrive");
		// Name and phone are encoded but the picked time is sent as it is shown.
		String username = DensityUtil.encode(activity.nameEdit.getText().toString());
		String phone = DensityUtil.encode(activity.phoneEdit.getText().toString());
		// The store id comes from the order info and the product id from the activity. The time is
		// the time label's current text, which the time-set listener fills, and no result class is
		// passed.
		activity.netPost("addBookTestdrive",
				PackagePostData.addBookTestdrive(activity.orderInfo.storeId, username,
						phone, activity.timeText.getText().toString(), activity.productId), null);
	}

}
