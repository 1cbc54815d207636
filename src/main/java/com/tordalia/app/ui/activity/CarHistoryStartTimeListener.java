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
			Toast.makeText(activity, R.string.time_out, 1).show();
		} else
		{
			activity.timeStartText.setText(resultString);
			// Builds "date HH:mm"; the seconds are added below.
			String s_time = (new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(activity.dateText.getText().toString()))).append(" ").toString()))).append(resultString).toString();
			e_time = (new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(activity.dateText.getText().toString()))).append(" ").toString()))).append(activity.timeEndText.getText().toString()).toString();
			s_time = (new StringBuilder(String.valueOf(s_time))).append(":00").toString();
			// The end gets ":59", so the last minute is included, e.g. "2000-01-01 08:30:59".
			e_time = (new StringBuilder(String.valueOf(e_time))).append(":59").toString();
			activity.loadTrackSegments(s_time, e_time);
		}
		
	}

	CarHistoryStartTimeListener(final CarHistoryListActivity pCarHistoryListActivity) {
		activity = pCarHistoryListActivity;
	}
}
