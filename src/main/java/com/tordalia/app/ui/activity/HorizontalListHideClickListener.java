/*
 * Hides the list container with the popup_hide animation when the view is tapped.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.tordalia.rundong.R;

class HorizontalListHideClickListener implements View.OnClickListener {
	final HorizontalListViewDemo demo;

	@Override
	public void onClick(final View view) {
		// The animation is loaded fresh on each tap and kept in the demo's popupAnimation field.
		demo.popupAnimation = AnimationUtils.loadAnimation(demo, R.anim.popup_hide);
		demo.listContainer.setAnimation(demo.popupAnimation);
		// GONE rather than INVISIBLE, so the container takes no space once hidden.
		demo.listContainer.setVisibility(View.GONE);
	}

	HorizontalListHideClickListener(final HorizontalListViewDemo pHorizontalListViewDemo) {
		demo = pHorizontalListViewDemo;
	}
}
