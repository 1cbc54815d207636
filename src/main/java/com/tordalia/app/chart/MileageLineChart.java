/*
 * Builds a line chart of one month's per-day fuel consumption from daily records. It fills a
 * day-of-month series and a consumption series, and finds the highest and lowest records. Those
 * two records are passed as extra single-point series so they are drawn in their own colours. Axis
 * ranges and x labels come from the last record's day and the extreme values, and the three series
 * go to the chart factory in the same order as the renderer colours.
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
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MileageLineChart extends ChartBase {
	/**
	 * 月度百公里油耗走势图
	 */
	public View buildLineChart(Context context, List<DayFuelRecord> data, Date chartDate) {
		SimpleDateFormat sdfMonth = new SimpleDateFormat("M");
		String month = sdfMonth.format(chartDate);
		
		int dataLength = data.size();
		
		double[] dayRaw = new double[dataLength];
		double[] consumptionRaw = new double[dataLength];
		
		// The highest and lowest series each hold exactly one point when there is data and none
		// when the list is empty.
		double[] highestDayRaw = new double[dataLength == 0 ? 0 : 1];
		double[] highestConsumptionRaw = new double[dataLength == 0 ? 0 : 1];
		
		double[] lowestDayRaw = new double[dataLength == 0 ? 0 : 1];
		double[] lowestConsumptionRaw = new double[dataLength == 0 ? 0 : 1];
		
		// Defaults for an empty month: x runs up to day 10, and y runs from 0 to 10.
		double xMax = 10;
		double yMin = 0;
		double yMax = 10;
		
		int xSpanNum = 10;
		
		//set chart renderer
		XYMultipleSeriesRenderer renderer = buildRenderer(new int[] { 0xff4f7eb9, 0xffff6600, 0xff4aa102 }, new PointStyle[] { PointStyle.CIRCLE, PointStyle.CIRCLE, PointStyle.CIRCLE });
		renderer.setPointSize(3.0F);
		renderer.setAxisTitleTextSize(16.0F);
		renderer.setChartTitleTextSize(16.0F);
		renderer.setLabelsTextSize(16.0F);
		renderer.setLegendTextSize(16.0F);
		renderer.setShowLegend(false);
		// Three series renderers come from the colours above, in order: consumption line, highest
		// point, lowest point; each one draws filled points.
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			seriesRenderer.setFillPoints(true);
		}
		
		if (dataLength > 0) {
			DayFuelRecord dfr = data.get(0);
			// Both extremes start at the first record, and the strict comparisons keep the
			// earliest record when values tie.
			DayFuelRecord curHigh = dfr;
			DayFuelRecord curLow = dfr;
			for (int i=0; i<dataLength; i++) {
				dfr = data.get(i);
				dayRaw[i] = dfr.date.getDate();//get the date of the month
				consumptionRaw[i] = dfr.consumption;
				
				//update highest point
				if (dfr.consumption > curHigh.consumption) {
					curHigh = dfr;
				}
				
				//update lowest point
				if (dfr.consumption < curLow.consumption) {
					curLow = dfr;
				}
			}
			
			// The last record's day sets the x extent, so records are expected in date order; for
			// example, a last day of 20 gives xMax 20 and xSpanNum 22, while a last day of 6 keeps
			// xMax at 10.
			xMax = (dayRaw[dataLength - 1] > 10) ? dayRaw[dataLength - 1] : 10;
			// Two litres of padding go below and above: lowest 7.3 and highest 9.1 give a y range
			// of 5.3 to 11.1, and a lowest of 1.5 clamps yMin to 0.
			yMin = (curLow.consumption > 2) ? (curLow.consumption - 2) : 0;
			yMax = curHigh.consumption + 2;
			xSpanNum = (int) (dayRaw[dataLength - 1] + 2);
			
			highestDayRaw[0] = curHigh.date.getDate();
			highestConsumptionRaw[0] = curHigh.consumption;
			
			lowestDayRaw[0] = curLow.date.getDate();
			lowestConsumptionRaw[0] = curLow.consumption;
		}
		else {
			// With no records, the main series becomes a single point at (0, 0).
			dayRaw = new double[] { 0 };
			consumptionRaw = new double[] { 0 };
		}
		
		String title = month + "月" + " 百公里油耗趋势图";
		String xTitle = "日期(日)";
		String yTitle = "百公里油耗(升/百公里)";
		setChartSettings(renderer, title, xTitle, yTitle, 0, xMax + 1, yMin, yMax, Color.DKGRAY, Color.DKGRAY);
		
		// Labels every tmp-th day: xSpanNum 22 gives tmp 2, so days 2, 4, ... 22 are labelled and
		// odd days get empty text; no label is added past day 31.
		int tmp = xSpanNum > 10 ? xSpanNum / 10 : 1;
		for (int i = 1; i < xSpanNum + 1; i++) {
			if (i<=31) {
				renderer.addXTextLabel(i, (i % tmp == 0 ? i : "") + "");
			}
		}
		
		// Zero automatic x labels leaves only the day labels added above.
		renderer.setXLabels(0);//设置x轴坐标显示整数.
		renderer.setYLabels(10);
		renderer.setXLabelsAlign(Align.CENTER);
		renderer.setYLabelsAlign(Align.RIGHT);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setLabelsColor(Color.DKGRAY);
		renderer.setXLabelsColor(Color.DKGRAY);
		renderer.setGridColor(Color.parseColor("#646464"));
		renderer.setYLabelsColor(0, Color.DKGRAY);
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		
		renderer.setShowGrid(true);
		renderer.setMargins(new int[] { 40, 45, 20, 10 });

		List<double[]> xValues = new ArrayList<double[]>();
		List<double[]> yValues = new ArrayList<double[]>();
		
		xValues.add(dayRaw);
		xValues.add(highestDayRaw);
		xValues.add(lowestDayRaw);
		
		yValues.add(consumptionRaw);
		yValues.add(highestConsumptionRaw);
		yValues.add(lowestConsumptionRaw);
		
		return ChartFactory.getLineChartView(context,
			buildLineDataset(new String[] { "百公里油耗", "最高点", "最低点" }, xValues, yValues), renderer);
	}

}
