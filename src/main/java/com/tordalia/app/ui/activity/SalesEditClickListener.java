/*
 * Submits the vehicle sales edit form through its submit method when clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class SalesEditClickListener implements View.OnClickListener {
	final MyVehicleSalesEdit salesEdit;
	
	SalesEditClickListener(MyVehicleSalesEdit vse) {
		salesEdit = vse;
	}

	@Override
	public void onClick(View v) {
		salesEdit.submit();
	}

}
