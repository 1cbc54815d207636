package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Reloads the results on click.
 */
class PeccResultsClickListener implements View.OnClickListener {
	final PeccResultsActivity activity;
	
	PeccResultsClickListener(PeccResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestResults();
	}
}
