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
 * The "total fuel cost" tab: the month's fuel cost, the daily average and a bar per day.
 */
public class FuelCostFragment extends StatChartFragment {

	/**
	 * Tab values: the month's fuel cost, the daily average and each day's cost, all shown with the
	 * same unit.
	 */
	@Override
	int layout() {
		return R.layout.stat_chart_fuelcost;
	}

	@Override
	double monthFigure(StatisticsChartBean.Detail detail) {
		// If this getter throws, loadChart shows 0 for the month instead of failing.
		return detail.getFuelCost();
	}

	@Override
	double dayFigure(StatisticsChartBean.Detail detail) {
		return detail.getDayFuelCost();
	}

	@Override
	void fill(DayFuelRecord record, StatisticsChart day) {
		// If this throws, the day stays in the chart without a cost set.
		record.fuelCost = day.getFuelCost();
	}

	@Override
	String monthUnit() {
		return " 元";
	}

	@Override
	String dayUnit() {
		return " 元";
	}

	@Override
	View buildChart(ArrayList<DayFuelRecord> days, Date month) {
		// Also called with an empty list when the month's data cannot be used.
		return new MonthlyBarChart().buildBarChart(getActivity(), days, month, ChartType.fuelCost);
	}
}
