/*
 * Calls moveToMyLocation on the map screen when the bound view is clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class PoiSearchMapClickListener implements View.OnClickListener {
	final PoiSearchMapActivity activity;

	PoiSearchMapClickListener(PoiSearchMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.moveToMyLocation();
	}

}
