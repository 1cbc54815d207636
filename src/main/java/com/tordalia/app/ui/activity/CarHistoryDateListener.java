/*
 * Handles a picked history date. A date after today gets a toast and nothing else; otherwise the
 * date is shown and the segments for that whole day are loaded.
 */
package com.tordalia.app.ui.activity;

import android.widget.Toast;

import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.widget.OnPickListener;
import com.tordalia.rundong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class CarHistoryDateListener implements OnPickListener {
	final CarHistoryListActivity activity;

	public void onPick(final String date)
	{
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		final String today = DateUtils.formatNow("yyyy-MM-dd");
		try
		{
			// Both sides are parsed with yyyy-MM-dd, so today itself passes. A parse failure only
			// prints the trace, and the date is still used.
			final Date userDate = format.parse(date);
			final Date ToDate = format.parse(today);
			// Dates in the future are rejected
			if (userDate.getTime() > ToDate.getTime())
			{
				Toast.makeText(activity, R.string.date_out, Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		activity.dateText.setText(date);
		String s_time = date;
		String e_time = date;
		// For example, a picked day D queries from D 00:00:00 to D 23:59:59.
		s_time += " 00:00:00";
		e_time += " 23:59:59";
		activity.loadTrackSegments(s_time, e_time);
	}
	CarHistoryDateListener(final CarHistoryListActivity pCarHistoryListActivity) {
		activity = pCarHistoryListActivity;
	}
}
