/*
 * Writes the picked report time string straight into the report time view, with no check or
 * formatting.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.oxygen.widget.OnPickListener;

class InsureSOSReportTimeListener implements OnPickListener {
	final InsureSOSActivity activity;

	public void onPick(final String arg0) {
		activity.reportTimeView.setText(arg0);
	}

	InsureSOSReportTimeListener(final InsureSOSActivity pInsureSOSActivity) {
		activity = pInsureSOSActivity;
	}
}
