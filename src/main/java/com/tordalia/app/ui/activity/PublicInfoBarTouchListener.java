package com.tordalia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch on the info bar, so the map beneath it does not pan.
 */
class PublicInfoBarTouchListener implements View.OnTouchListener {
	final SingleCarForPublicMapActivity activity;

	PublicInfoBarTouchListener(SingleCarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes every event, taps too, so the views beneath never get them.
		return true;
	}
}
