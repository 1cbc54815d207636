/*
 * When the due-time picker dialog is cancelled, takes its current date, shows it in the form and
 * stores it as "dueTime" in the request params.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

import org.json.JSONException;

class InsurDueTimeCancelListener implements DialogInterface.OnCancelListener {
	final MyVehicleInsurEdit insurEdit;
	
	InsurDueTimeCancelListener(MyVehicleInsurEdit vie) {
		insurEdit = vie;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		String tmp = insurEdit.dueTimeDialog.getDateText();
		insurEdit.dueTimeText.setText(tmp);
		// A failed put is only logged, and the label has already been updated by then.
		try {
			insurEdit.params.put("dueTime", tmp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
