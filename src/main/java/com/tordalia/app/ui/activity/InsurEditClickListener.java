/*
 * Submits the insurance edit form through the screen's own submit method when clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class InsurEditClickListener implements View.OnClickListener {
	final MyVehicleInsurEdit insurEdit;
	
	InsurEditClickListener(MyVehicleInsurEdit vie) {
		insurEdit = vie;
	}

	@Override
	public void onClick(View v) {
		insurEdit.submit();
	}

}
