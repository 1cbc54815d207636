/*
 * Shows one month of fuel use: the month total and daily average as text, and a bar chart of daily
 * fuel. onCreateView must run first, since it finds the chart container and the two text views.
 * onActivityCreated then reads the month as year-month text and the statistics bean from the
 * hosting StatisticsChartActivity, and calls loadChart. loadChart turns each day entry into a
 * DayFuelRecord and builds the chart from them; if anything in that path throws, it builds an
 * empty chart for the month instead.
 */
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
import com.tordalia.app.chart.ChartType;
import com.tordalia.app.chart.MonthlyBarChart;
import com.tordalia.app.ui.activity.DayFuelRecord;
import com.tordalia.app.ui.activity.StatisticsChartActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.rundong.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TotalOilConsumptionFragment extends BaseFragment{
    private TextView monthTotalText;
    private TextView dayAvgText;
    LinearLayout chartContainer;
    StatisticsChartBean chartBean;
    private ArrayList<DayFuelRecord> dayRecords;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Drops the chart view from an earlier load, if any, so a repeated call does not leave two
		// charts in the container.
		if(chartContainer!=null){
			chartContainer.removeView(chart);
		}
		// The host must be a StatisticsChartActivity; any other activity makes this cast throw.
		StatisticsChartActivity activity = (StatisticsChartActivity)getActivity();
		this.ym = activity.getCurrentMonth();
		this.chartBean = activity.getChartBean();
		loadChart();
	}

	
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.statistics_charts3, container, false);
        chartContainer = (LinearLayout) view.findViewById(R.id.fuelChartContainer);
        monthTotalText = (TextView)view.findViewById(R.id.month_total_oil);
        dayAvgText = (TextView)view.findViewById(R.id.day_avg_oil);
        return view;
	}


    View chart;
    double oilMonthTotal=0;
    double oilDayAvg =0;
	String ym;
    /**
     * The fields above hold the last built chart view, the parsed totals and the month; each run
     * of loadChart overwrites the chart and totals.
     */
    private void loadChart(){
    	try{
	        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	        DecimalFormat df = new DecimalFormat("########0.0");
	        ArrayList<StatisticsChart> days = chartBean.detail.dayList;
	        dayRecords = new ArrayList<DayFuelRecord>();
	        // Placeholders go in first; they stay if the month has no day entries or a later step
	        // throws.
	        monthTotalText.setText(R.string.unknow);
	        dayAvgText.setText(R.string.unknow);
	        try {
		        // A throwing getter counts as 0 instead of aborting the whole load.
		        oilMonthTotal = chartBean.detail.getFuel();
			} catch (Exception ex) {
				oilMonthTotal = 0;
			}
	        try {
		        oilDayAvg = chartBean.detail.getDayFuel();
			} catch (Exception ex) {
				oilDayAvg = 0;
			}
	        for (StatisticsChart record : days) {
	        	DayFuelRecord dayRecord = new DayFuelRecord();
	            // Day strings must match yyyy-MM-dd; one bad day throws ParseException to the
	            // outer catch, which discards every record and shows an empty chart.
	            dayRecord.date = dayFormat.parse(record.day);
	            try {
	            	// If the getter throws, only dayFuel is reset to 0; fuelVolume keeps the value
	            	// the new record started with.
	            	dayRecord.dayFuel = dayRecord.fuelVolume = record.getDayFuel();
				} catch (Exception ex) {
					dayRecord.dayFuel = 0;
				}
	            dayRecords.add(dayRecord);
	        }
	        
	        if(days.size()>0){
	            // One decimal place with at least one integer digit: 123.456 shows as "123.5 L",
	            // and 0 as "0.0 L".
	            monthTotalText.setText( df.format(oilMonthTotal) + " L");
	            dayAvgText.setText(df.format(oilDayAvg) + " L");
	        }else{
	        	Toast.makeText(getActivity(), "暂无该月份统计数据", Toast.LENGTH_SHORT).show();
	        }
	        MonthlyBarChart bar = new MonthlyBarChart();
	        // Appending "-01" to the year-month text names the first day of the month, which is
	        // passed to the chart builder as the month.
	        chart = bar.buildBarChart(getActivity(), dayRecords, dayFormat.parse(ym + "-01"),ChartType.Fuel);
	        chartContainer.addView(chart,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
    	}catch(Exception ex){
    		// show an empty chart for the month when the data cannot be used
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
	        MonthlyBarChart bar = new MonthlyBarChart();
	        dayRecords = new ArrayList<DayFuelRecord>();
	        // Stays null if the month text cannot be parsed, and the chart is then built with a
	        // null month.
	        Date month = null;
	        try {
				month = sdf.parse(ym + "-01");
			} catch (ParseException ex1) {
				ex1.printStackTrace();
			}
	        chart = bar.buildBarChart(getActivity(), dayRecords, month, ChartType.Fuel);
	        chartContainer.addView(chart,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
    	}
    }

}
