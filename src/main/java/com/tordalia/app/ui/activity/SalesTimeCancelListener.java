/*
 * When the sales-time picker dialog is cancelled, takes its date and, if it passes the check
 * against the screen's now value, shows it and stores it as "saleTime" in the params.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tordalia.app.util.DateUtils;

import org.json.JSONException;

class SalesTimeCancelListener implements DialogInterface.OnCancelListener {
	final MyVehicleSalesEdit salesEdit;
	
	SalesTimeCancelListener(MyVehicleSalesEdit vse) {
		salesEdit = vse;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		// When DateUtils.isLater reports the picked date as later than now, a toast tells the user
		// that the purchase time must come before the current time, and neither the label nor
		// "saleTime" changes.
		if (DateUtils.isLater(salesEdit.salesTimeDialog.getDateText(), salesEdit.now, 0)) {
			Toast.makeText(salesEdit, "车辆购买时间应该早于当前时间！", Toast.LENGTH_SHORT).show();
		} else {
			String tmp = salesEdit.salesTimeDialog.getDateText();
			salesEdit.saleTimeText.setText(tmp);
			try {
				salesEdit.params.put("saleTime", tmp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
