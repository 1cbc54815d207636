/*
 * Writes the picked case time string straight into the case time view, with no check or
 * formatting.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.oxygen.widget.OnPickListener;

class InsureSOSCaseTimeListener implements OnPickListener {
	final InsureSOSActivity activity;

	public void onPick(final String arg0) {
		activity.caseTimeView.setText(arg0);
	}

	InsureSOSCaseTimeListener(final InsureSOSActivity pInsureSOSActivity) {
		activity = pInsureSOSActivity;
	}
}
