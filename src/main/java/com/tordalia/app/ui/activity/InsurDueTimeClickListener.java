/*
 * Opens the due-time date picker of the insurance edit screen when the bound view is clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class InsurDueTimeClickListener implements View.OnClickListener {
	final MyVehicleInsurEdit insurEdit;
	
	InsurDueTimeClickListener(MyVehicleInsurEdit vie) {
		insurEdit = vie;
	}
	
	@Override
	public void onClick(View v) {
		insurEdit.dueTimeDialog.showPicker();
	}

}
