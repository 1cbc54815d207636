/*
 * Builds a bar chart of one month's daily fuel volume, mileage or fuel cost, chosen by the chart
 * type. Records go into a per-day array indexed by day of month minus one, and days with no record
 * stay at zero. The largest value sets the y range. Titles, axis labels and styling are then set
 * on a single-colour bar renderer before the chart factory builds the view.
 */
package com.tordalia.app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.view.View;

import com.tordalia.app.ui.activity.DayFuelRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class MonthlyBarChart extends ChartBase {
	/**
	 * 月度分天统计柱图
	 */
	public View buildBarChart(Context context, List<DayFuelRecord> data, Date chartDate, ChartType type) {
		SimpleDateFormat sdfMonth = new SimpleDateFormat("M");
		String month = sdfMonth.format(chartDate);

		String title;
		// Any other type falls back to the fuel-volume title.
		if (type == ChartType.Fuel) {
			title = "日耗油量";
		} else if (type == ChartType.Mile) {
			title = "日总里程";
		} else if (type == ChartType.fuelCost) {
			title = "日耗油费";
		} else {
			title = "日耗油量";
		}
		List<double[]> values = new ArrayList<double[]>();

		double[] dayValues;
		double largestValue = 10;
		int xMax = 10;
		double smallestValue = 0;

		// An empty list charts ten zero bars with the default y range of 0 to 12.
		if (data.size() <= 0) {
			dayValues = new double[xMax];
		} else {
			// The array size is the last record's day plus one, so records are expected in date
			// order; for example, a last record on day 15 gives 16 slots, and slot index 15 stays
			// zero.
			xMax = data.get(data.size() - 1).date.getDate() + 1;
			if (type == ChartType.Fuel) {
				// The maximum starts from the first record rather than the default 10, so y spans
				// 0 to that month's peak plus 2.
				largestValue = data.get(0).fuelVolume;
				smallestValue = data.get(0).fuelVolume;
				dayValues = new double[xMax];
				for (int i = 0; i < data.size(); i++) {
					int curIndex = data.get(i).date.getDate() - 1;
					// A second record on the same day overwrites the first instead of adding to
					// it.
					dayValues[curIndex] = data.get(i).fuelVolume;
					if (largestValue <= dayValues[curIndex]) {
						largestValue = dayValues[curIndex];
					}
					if (smallestValue >= dayValues[curIndex]) {
						smallestValue = dayValues[curIndex];
					}
				}
			} else if (type == ChartType.Mile) {
				largestValue = data.get(0).mileage;
				smallestValue = data.get(0).mileage;
				dayValues = new double[xMax];
				for (int i = 0; i < data.size(); i++) {
					int curIndex = data.get(i).date.getDate() - 1;
					dayValues[curIndex] = data.get(i).mileage;
					if (largestValue <= dayValues[curIndex]) {
						largestValue = dayValues[curIndex];
					}
					if (smallestValue >= dayValues[curIndex]) {
						smallestValue = dayValues[curIndex];
					}
				}
			} else if (type == ChartType.fuelCost) {
				largestValue = data.get(0).fuelCost;
				smallestValue = data.get(0).fuelCost;
				dayValues = new double[xMax];
				for (int i = 0; i < data.size(); i++) {
					int curIndex = data.get(i).date.getDate() - 1;
					dayValues[curIndex] = data.get(i).fuelCost;
					if (largestValue <= dayValues[curIndex]) {
						largestValue = dayValues[curIndex];
					}
					if (smallestValue >= dayValues[curIndex]) {
						smallestValue = dayValues[curIndex];
					}
				}
			} else {
				// Other types get ten zero bars and keep the default largest value of 10.
				xMax = 10;
				dayValues = new double[xMax];
			}
		}
		values.add(dayValues);

		int[] colors = new int[] { 0xff4f7eb9 };
		XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
		String chartTitle = "";
		String xTitle = "";
		String yTitle = "";
		if (type == ChartType.Fuel) {
			chartTitle = month + "月 " + title + "统计柱图";
			xTitle = "日期(日)";
			yTitle = "日耗油量(升)";
		} else if (type == ChartType.Mile) {
			chartTitle = month + "月 日里程统计柱图";
			xTitle = "日期(日)";
			yTitle = "日里程(公里)";
		} else if (type == ChartType.fuelCost) {
			chartTitle = month + "月 " + title + "统计柱图";
			xTitle = "日期(日)";
			yTitle = "日耗油费(元)";
		}

		// y spans 0 to largestValue + 2; for a type outside the three handled above, all three
		// titles stay empty.
		setChartSettings(renderer, chartTitle, xTitle, yTitle, 0, xMax + 0.5, 0, largestValue + 2, Color.GRAY, Color.DKGRAY);
		renderer.setAxisTitleTextSize(16.0F);
		renderer.setChartTitleTextSize(16.0F);
		renderer.setLabelsTextSize(16.0F);
		renderer.setLegendTextSize(16.0F);
		renderer.setBarSpacing(0.4d);// 控制柱状体宽度

		renderer.setXLabelsAlign(Align.CENTER);
		renderer.setYLabelsAlign(Align.RIGHT);
		renderer.setXLabels(0);//x轴显示整数
		renderer.setShowLegend(false);
		renderer.setShowGrid(true);
		// Labels every tmp-th day: a last day of 31 gives xMax 32 and tmp 3, so days 3, 6, ... 30
		// are labelled, and the i <= 31 check drops slot 32.
		int tmp = xMax > 10 ? xMax / 10 : 1;
		for (int i = 1; i < xMax + 1; i++) {
			if (i<=31) {
				renderer.addXTextLabel(i, (i % tmp == 0 ? i : "") + "");
			}
		}
		renderer.setYLabels(10);
		renderer.setMargins(new int[] { 40, 45, 20, 10 });
		renderer.setZoomButtonsVisible(false);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsAlign(Align.CENTER);
		renderer.setYLabelsAlign(Align.RIGHT);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setLabelsColor(Color.DKGRAY);
		renderer.setXLabelsColor(Color.DKGRAY);
		renderer.setGridColor(Color.DKGRAY);
		renderer.setYLabelsColor(0, Color.DKGRAY);
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			// Values are not printed on the bars; the y labels show the scale.
			renderer.getSeriesRendererAt(i).setDisplayChartValues(false);
		}
		return ChartFactory.getBarChartView(context, buildBarDataset(new String[] { title }, values), renderer, BarChart.Type.DEFAULT);
	}

}
