/*
 * Opens the vehicle exam event screen with the home page's examScore as the scoreValue extra, so
 * that screen gets the score held at tap time.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class HomePageScoreClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	public void onClick(final View view) {
		final Intent intent = new Intent(activity, VehicleExamEventActivity.class);
		intent.putExtra("scoreValue", activity.examScore);
		activity.startActivity(intent);
	}

	HomePageScoreClickListener(final HomePageActivity pHomePageActivity) {
		activity = pHomePageActivity;
	}
}
