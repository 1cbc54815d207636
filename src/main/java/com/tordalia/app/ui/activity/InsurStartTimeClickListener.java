/*
 * Opens the start-time date picker of the insurance edit screen when the bound view is clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class InsurStartTimeClickListener implements View.OnClickListener {

	final MyVehicleInsurEdit insurEdit;
	
	InsurStartTimeClickListener(MyVehicleInsurEdit vie) {
		insurEdit = vie;
	}
	
	@Override
	public void onClick(View v) {
		insurEdit.startTimeDialog.showPicker();
	}

}
