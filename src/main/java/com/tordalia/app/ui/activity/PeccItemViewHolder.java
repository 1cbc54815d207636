/*
 * Caches the views of one result row, so that PeccResultsAdapter can refill a reused row without
 * looking the views up again.
 */
package com.tordalia.app.ui.activity;

import android.widget.Button;
import android.widget.TextView;

class PeccItemViewHolder {
	TextView timeView;
	TextView wshView;
	TextView placeView;
	TextView actionView;
	Button mapButton;
	
	final PeccResultsActivity activity;
	
	PeccItemViewHolder(PeccResultsActivity activity) {
		this.activity = activity;
	}
}
