/*
 * Checks a newly picked end time against the shown start time. If it is accepted, the end time is
 * shown and the segments are reloaded for the shown date between the two times.
 */
package com.tordalia.app.ui.activity;

import android.widget.Toast;

import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.widget.OnPickListener;
import com.tordalia.rundong.R;

class CarHistoryEndTimeListener implements OnPickListener {
	final CarHistoryListActivity activity;

	public void onPick(final String resultString) {
		String s_time = activity.timeStartText.getText().toString();
		// When isAfter reports the start as later than the new end, only a toast is shown and the
		// fields stay as they were.
		if (DateUtils.isAfter(s_time, resultString, "HH:mm")) {
			Toast.makeText(activity, R.string.time_out, Toast.LENGTH_LONG).show();
		} else {
			activity.timeEndText.setText(resultString);
			s_time = activity.dateText.getText().toString() + " " + activity.timeStartText.getText().toString();
			final String e_time = activity.dateText.getText().toString() + " " + resultString;
			// The start gets :00 and the end gets :59, so 08:15 to 09:30 becomes 08:15:00 to
			// 09:30:59.
			s_time += ":00";
			activity.loadTrackSegments(s_time, e_time + ":59");
		}
	}

	CarHistoryEndTimeListener(final CarHistoryListActivity pCarHistoryListActivity) {
		activity = pCarHistoryListActivity;
	}
}
