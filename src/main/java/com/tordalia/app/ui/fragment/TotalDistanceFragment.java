/*
 * Supplies the distance tab's hooks to StatChartFragment: the layout to inflate, the month and
 * daily figures read from the statistics detail, the per-day mileage copied into each record, the
 * " KM" units put after the one-decimal figures, and a Mile-type MonthlyBarChart.
 * StatChartFragment calls these from onCreateView and loadChart, where an exception thrown by a
 * figure becomes 0.
 */
package com.tordalia.app.ui.fragment;

import android.view.View;

import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.bean.StatisticsChartBean.StatisticsChart;
import com.tordalia.app.chart.ChartType;
import com.tordalia.app.chart.MonthlyBarChart;
import com.tordalia.app.ui.activity.DayFuelRecord;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * The "total distance" tab: the month's distance, the daily average and a bar per day.
 */
public class TotalDistanceFragment extends StatChartFragment {

	@Override
	int layout() {
		return R.layout.stat_chart_distance;
	}

	@Override
	double monthFigure(StatisticsChartBean.Detail detail) {
		return detail.getMileage();
	}

	@Override
	double dayFigure(StatisticsChartBean.Detail detail) {
		return detail.getDayMileage();
	}

	@Override
	void fill(DayFuelRecord record, StatisticsChart day) {
		record.mileage = day.getMileage();
	}

	@Override
	String monthUnit() {
		return " KM";
	}

	@Override
	String dayUnit() {
		return " KM";
	}

	@Override
	View buildChart(ArrayList<DayFuelRecord> days, Date month) {
		// loadChart also calls this with an empty list when the data cannot be used, so it must be
		// able to draw a month with no days.
		return new MonthlyBarChart().buildBarChart(getActivity(), days, month, ChartType.Mile);
	}
}
