package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.oxygen.widget.OnPickListener;

/**
 * Opens the month picker; the picked month ("yyyy-MM", a longer date is cut to its month) is
 * shown and its figures and charts are loaded.
 */
class DateClickListener implements View.OnClickListener, OnPickListener {
	final StatisticsChartActivity activity;

	DateClickListener(StatisticsChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.monthPicker.showPicker(this);
	}

	@Override
	public void onPick(String date) {
		// Cut to the first seven characters (yyyy-MM), so a ten-character yyyy-MM-dd loses its
		// day. The field is static and shared by every instance.
		StatisticsChartActivity.currentMonth = date.length() > 7 ? date.substring(0, 7) : date;
		activity.dateText.setText(StatisticsChartActivity.currentMonth);
		activity.loadFuelStatistics();
		activity.loadMonthStatistics();
	}
}
