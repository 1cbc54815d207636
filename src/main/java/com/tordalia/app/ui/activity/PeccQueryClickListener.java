/*
 * On click, opens the city picker after pointing its listener at a new item-select listener, so
 * that the pick updates this activity.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class PeccQueryClickListener implements View.OnClickListener {

	final PeccQueryActivity activity;
	
	PeccQueryClickListener(PeccQueryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cityManager.setListener(new PeccQueryItemSelectListener(this));
		activity.cityManager.show();
	}
	
}
