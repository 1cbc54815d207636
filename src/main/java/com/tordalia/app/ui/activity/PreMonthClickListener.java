package com.tordalia.app.ui.activity;

import android.view.View;

import java.util.Calendar;

/**
 * Moves the statistics to the previous month ("yyyy-MM") and loads its figures and charts.
 */
class PreMonthClickListener implements View.OnClickListener {
	final StatisticsChartActivity activity;
	private final Calendar calendar;

	PreMonthClickListener(StatisticsChartActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		// The same shift as the next-month button, one month back; January goes to December of the
		// year before.
		NextMonthClickListener.shift(activity, calendar, -1);
	}
}
