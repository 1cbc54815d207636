/*
 * Calls moveToMyLocation on the result map screen when the bound view is clicked, with nothing
 * else done.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class PoiSearchResultMapClickListener implements View.OnClickListener {
	final PoiSearchResultMapActivity activity;

	PoiSearchResultMapClickListener(PoiSearchResultMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.moveToMyLocation();
	}

}
