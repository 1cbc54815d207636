package com.tordalia.app.ui.activity;

import android.widget.Toast;

import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.widget.OnPickListener;
import com.tordalia.rundong.R;

/**
 * Handles a new start time. It is rejected if it falls after the current end time; otherwise
 * history is reloaded for the picked date.
 */
class CarHistoryStartTimeListener implements OnPickListener {
	final CarHistoryListActivity activity;

	public void onPick(String resultString)
	{
		String e_time = activity.timeEndText.getText().toString();
		// Compared as "HH:mm" on the same day, so an equal start and end is allowed.
		if (DateUtils.isAfter(resultString, e_time, "HH:mm"))
		{
			Toast.makeText(activity, R.string.time_out, Toast.LENGTH_LONG).show();
		} else
		{
			activity.timeStartText.setText(resultString);
			// Builds "date HH:mm"; the seconds are added below.
			String s_time = activity.dateText.getText().toString() + " " + resultString;
			e_time = activity.dateText.getText().toString() + " " + activity.timeEndText.getText().toString();
			s_time += ":00";
			// The end gets ":59", so the last minute is included, e.g. "2000-01-01 08:30:59".
			e_time += ":59";
			activity.loadTrackSegments(s_time, e_time);
		}
		
	}

	CarHistoryStartTimeListener(final CarHistoryListActivity pCarHistoryListActivity) {
		activity = pCarHistoryListActivity;
	}
}
