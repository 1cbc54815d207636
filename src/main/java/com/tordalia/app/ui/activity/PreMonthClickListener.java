package com.tordalia.app.ui.activity;

import android.view.View;

import java.text.ParseException;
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
		// Starts from the month shown, which the date picker may have changed.
		try {
			calendar.setTime(activity.monthFormat.parse(StatisticsChartActivity.currentMonth));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.MONTH, -1);
		StatisticsChartActivity.currentMonth = activity.monthFormat.format(calendar.getTime());
		activity.dateText.setText(StatisticsChartActivity.currentMonth);
		activity.loadFuelStatistics();
		activity.loadMonthStatistics();
	}
}
