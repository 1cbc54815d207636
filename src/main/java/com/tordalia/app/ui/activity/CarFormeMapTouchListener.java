/*
 * Blocks touch input on whatever view this listener is attached to.
 */
package com.tordalia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class CarFormeMapTouchListener implements View.OnTouchListener {
	final CarFormeMapActivity activity;

	// Consumes every touch event on the view.
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		// Returning true marks the event as handled, so the view's own touch processing, such as
		// clicks or scrolling, does not run.
		return true;
	}

	CarFormeMapTouchListener(final CarFormeMapActivity pCarFormeMapActivity) {
		activity = pCarFormeMapActivity;
	}
}
