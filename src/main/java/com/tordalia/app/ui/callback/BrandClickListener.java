/*
 * Tap handler for the list in BrandSelectDialog; it reads the dialog's adapter and listener fields
 * at each tap, so a listener set after this object is built is still used.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.bean.BrandBean.Brand;

/**
 * Passes the tapped brand to the listener, then always dismisses.
 */
class BrandClickListener implements AdapterView.OnItemClickListener {
	final BrandSelectDialog dialog;

	BrandClickListener(BrandSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position from the list view is passed unchanged to the adapter as the row to look
		// up.
		Brand brand = dialog.adapter.getBrand(position);
		if (dialog.listener != null) {
			dialog.listener.onBrandSelected(brand);
		}
		dialog.dismiss();
	}
}
