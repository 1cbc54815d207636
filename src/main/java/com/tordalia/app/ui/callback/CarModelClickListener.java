/*
 * Tap handler for the list in CarModelDialog; it reads the dialog's adapter and listener at each
 * tap, so a listener set later is still honoured.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped style to the listener, then always dismisses.
 */
class CarModelClickListener implements AdapterView.OnItemClickListener {
	final CarModelDialog dialog;

	CarModelClickListener(CarModelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is used directly as the adapter row.
		CarModel model = dialog.adapter.getModel(position);
		if (dialog.listener != null) {
			dialog.listener.onStyleSelected(model);
		}
		dialog.dismiss();
	}
}
