package com.tordalia.app.ui.activity;

import android.view.View;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Moves the statistics to the next month ("yyyy-MM") and loads its figures and charts.
 */
class NextMonthClickListener implements View.OnClickListener {
	final StatisticsChartActivity activity;
	private final Calendar calendar;

	NextMonthClickListener(StatisticsChartActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v) {
		shift(activity, calendar, 1);
	}

	/**
	 * Moves the month shown by the given number of months and loads it; starts from the month
	 * shown, which the date picker may have changed.
	 */
	static void shift(StatisticsChartActivity activity, Calendar calendar, int months) {
		try {
			// The shown month is parsed again as the base, so a month picked in the date picker is
			// where the shift starts from.
			calendar.setTime(activity.monthFormat.parse(StatisticsChartActivity.currentMonth));
		} catch (ParseException e) {
			// If the month text does not parse, the calendar keeps the time it already held and
			// the shift starts from that.
			e.printStackTrace();
		}
		// Calendar.add rolls the year over, so December plus one gives January of the next year.
		calendar.add(Calendar.MONTH, months);
		// currentMonth is static, so every instance of the activity sees the new month.
		StatisticsChartActivity.currentMonth = activity.monthFormat.format(calendar.getTime());
		activity.dateText.setText(StatisticsChartActivity.currentMonth);
		activity.loadFuelStatistics();
		activity.loadMonthStatistics();
	}
}
