package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * A tap on the left side of the list's action bar goes back to the map.
 */
class PublicCarActionBarListener implements View.OnClickListener {
	final CarForPublicListActivity activity;

	PublicCarActionBarListener(CarForPublicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Going back is done by finishing, so the map has to be the screen below this one.
		activity.finish();
	}
}
