/*
 * Calls refreshMap on the position map screen when the bound view is clicked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class PeccPositionMapClickListener implements View.OnClickListener {
	
	final PeccPositionMapActivity activity;
	
	PeccPositionMapClickListener(PeccPositionMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshMap();
	}

}
