/*
 * Fills in the overridable parts of StatChartFragment for average consumption: the layout to
 * inflate, the Detail values used for the month and day figures, their unit suffixes, the value
 * copied into each day's record, and a line chart built over those records.
 */
package com.tordalia.app.ui.fragment;

import android.view.View;

import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.bean.StatisticsChartBean.StatisticsChart;
import com.tordalia.app.chart.MileageLineChart;
import com.tordalia.app.ui.activity.DayFuelRecord;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * The "average consumption" tab: the month's average consumption per 100 km, the fuel used
 * per day on average, and the day-by-day consumption line.
 */
public class AverageFuelChartFragment extends StatChartFragment {

	@Override
	int layout() {
		return R.layout.stat_chart_average;
	}

	@Override
	double monthFigure(StatisticsChartBean.Detail detail) {
		return detail.getConsumption();
	}

	@Override
	double dayFigure(StatisticsChartBean.Detail detail) {
		return detail.getDayFuel();
	}

	@Override
	void fill(DayFuelRecord record, StatisticsChart day) {
		// Only consumption is copied, so any other figure on the record keeps its default for this
		// tab.
		record.consumption = day.getConsumption();
	}

	@Override
	String monthUnit() {
		return " L/100KM";
	}

	@Override
	String dayUnit() {
		// Litres, not per 100 km, because dayFigure is the average fuel used per day.
		return " L";
	}

	@Override
	View buildChart(ArrayList<DayFuelRecord> days, Date month) {
		// The chart gets the month so the day records can be placed against it.
		return new MileageLineChart().buildLineChart(getActivity(), days, month);
	}
}
