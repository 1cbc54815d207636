package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.bean.StatisticsChartBean.StatisticsChart;
import com.tordalia.app.ui.activity.DayFuelRecord;
import com.tordalia.app.ui.activity.StatisticsChartActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.rundong.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A tab of the fuel statistics that the shipped fuel-volume tab does not cover: the month's
 * figure, the daily average and a chart of the days, each tab naming its own values.
 */
abstract class StatChartFragment extends BaseFragment {
	private TextView monthTotalText;
	private TextView dayAvgText;
	LinearLayout chartContainer;
	StatisticsChartBean chartBean;
	private ArrayList<DayFuelRecord> dayRecords;
	View chart;
	double monthTotal = 0;
	double dayAvg = 0;
	String ym;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Takes out a chart left from an earlier load, so that loadChart adds only one chart.
		if (chartContainer != null) {
			chartContainer.removeView(chart);
		}
		// The host must be a StatisticsChartActivity, or this cast throws; month and data are read
		// again on every creation.
		StatisticsChartActivity activity = (StatisticsChartActivity) getActivity();
		this.ym = activity.getCurrentMonth();
		this.chartBean = activity.getChartBean();
		loadChart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout(), container, false);
		chartContainer = (LinearLayout) view.findViewById(R.id.stat_chart_container);
		monthTotalText = (TextView) view.findViewById(R.id.stat_month_total);
		dayAvgText = (TextView) view.findViewById(R.id.stat_day_avg);
		return view;
	}

	/**
	 * The layout must hold the container and the two text views looked up in onCreateView.
	 */
	abstract int layout();

	abstract double monthFigure(StatisticsChartBean.Detail detail);

	abstract double dayFigure(StatisticsChartBean.Detail detail);

	/** Puts the day's value of this tab in the record. */
	abstract void fill(DayFuelRecord record, StatisticsChart day);

	abstract String monthUnit();

	abstract String dayUnit();

	/**
	 * Also called with an empty list when loading fails, so it must cope with no days.
	 */
	abstract View buildChart(ArrayList<DayFuelRecord> days, Date month);

	/**
	 * The month to draw, from "yyyy-MM" (a longer date counts by its month).
	 */
	private Date chartMonth() {
		try {
			return new SimpleDateFormat("yyyy-MM").parse(ym);
		} catch (ParseException e) {
			e.printStackTrace();
			// A month that cannot be parsed falls back to the current month.
			return new Date();
		}
	}

	/**
	 * Fills the month figures and the per-day chart from chartBean. Any failure in parsing
	 * or building falls through to an empty chart for the same month.
	 */
	private void loadChart() {
		try {
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
			// At least one whole digit and one decimal, e.g. 1234.56 shows "1234.6" and 0 shows
			// "0.0".
			DecimalFormat df = new DecimalFormat("########0.0");
			// A null bean, detail or day list throws here and lands in the outer catch.
			ArrayList<StatisticsChart> days = chartBean.detail.dayList;
			dayRecords = new ArrayList<DayFuelRecord>();
			// Placeholders that stay when the month has no days.
			monthTotalText.setText(R.string.unknow);
			dayAvgText.setText(R.string.unknow);
			try {
				monthTotal = monthFigure(chartBean.detail);
			} catch (Exception ex) {
				monthTotal = 0;
			}
			try {
				dayAvg = dayFigure(chartBean.detail);
			} catch (Exception ex) {
				dayAvg = 0;
			}
			for (StatisticsChart record : days) {
				DayFuelRecord dayRecord = new DayFuelRecord();
				// An unparsable day is not caught here: it sends the whole load to the empty chart
				// below.
				dayRecord.date = dayFormat.parse(record.day);
				try {
					fill(dayRecord, record);
				} catch (Exception ex) {
					// a day without a usable value counts as 0
				}
				dayRecords.add(dayRecord);
			}
			// With no days the placeholders stay and a toast is shown, but an empty chart is still
			// built.
			if (days.size() > 0) {
				monthTotalText.setText(df.format(monthTotal) + monthUnit());
				dayAvgText.setText(df.format(dayAvg) + dayUnit());
			} else {
				Toast.makeText(getActivity(), "暂无该月份统计数据", Toast.LENGTH_SHORT).show();
			}
			chart = buildChart(dayRecords, chartMonth());
			chartContainer.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} catch (Exception ex) {
			// show an empty chart for the month when the data cannot be used
			dayRecords = new ArrayList<DayFuelRecord>();
			chart = buildChart(dayRecords, chartMonth());
			chartContainer.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
