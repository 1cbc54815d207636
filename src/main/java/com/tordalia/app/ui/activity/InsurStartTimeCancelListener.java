/*
 * When the start-time picker dialog is cancelled, takes its current date, shows it in the form and
 * stores it as "startTime" in the request params.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

import org.json.JSONException;

class InsurStartTimeCancelListener implements DialogInterface.OnCancelListener {
	final MyVehicleInsurEdit insurEdit;
	
	InsurStartTimeCancelListener(MyVehicleInsurEdit vie) {
		insurEdit = vie;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		String tmp = insurEdit.startTimeDialog.getDateText();
		insurEdit.startTimeText.setText(tmp);
		// A failed put is only logged, and the label has already been updated by then.
		try {
			insurEdit.params.put("startTime", tmp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
