/*
 * Opens the purchase-date picker of the sales edit screen when the bound view is clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class SalesTimeClickListener implements View.OnClickListener {
	final MyVehicleSalesEdit salesEdit;
	
	SalesTimeClickListener(MyVehicleSalesEdit vse) {
		salesEdit = vse;
	}

	@Override
	public void onClick(View v) {
		salesEdit.salesTimeDialog.showPicker();
	}

}
