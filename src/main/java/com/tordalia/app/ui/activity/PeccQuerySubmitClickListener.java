/*
 * Keeps the results screen closed until the activity's plate check passes.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.tordalia.rundong.R;

/**
 * Submits the query only when the plate is valid.
 */
class PeccQuerySubmitClickListener implements View.OnClickListener {
	final PeccQueryActivity activity;
	
	PeccQuerySubmitClickListener(PeccQueryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.hasInvalidPlate()) {
			activity.openResults();
		} else {
			// An invalid plate only shows a short input-error toast; nothing is opened and the
			// form is left as it is.
			Toast.makeText(activity, R.string.toast_input_err, Toast.LENGTH_SHORT).show();
		}
	}
	
}
