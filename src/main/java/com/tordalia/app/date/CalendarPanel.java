/*
 * Builds the date dialog: a CalendarView grid placed 60dp down, with a horizontal row of two
 * Combox pickers for year and month laid over its top. Picking an item in either box calls the
 * matching SelectListener, which rebuilds the CalendarView for the new year or month. The getters
 * and setters here simply forward to that view. The year box starts with only this year and last
 * year. refreshYearItems replaces that list with a longer one and swaps in YearListSelectListener,
 * which reads the new yearItems array.
 */
package com.tordalia.app.date;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

import java.util.Calendar;

/**
 * 日期对话框整体
 *
 */
public class CalendarPanel extends RelativeLayout {

	CalendarView calendarView;
	Combox yearBox;
	Context context;
	/**
	 * Filled only by refreshYearItems; YearListSelectListener indexes into it, so it must be set
	 * before that listener fires.
	 */
	public String[] yearItems;
	/**
	 * How many years refreshYearItems lists, counting down from two years ahead of the current
	 * year.
	 */
	public int yearCount = 15;

	public CalendarPanel(Context context, Handler handler) {
		super(context);
		this.context = context;
		calendarView = new CalendarView(context);
		calendarView.setHandler(handler);
		calendarView.setFocusable(true);
		calendarView.setFocusableInTouchMode(true);
		this.setBackgroundResource(R.drawable.calendar_bg);
		LinearLayout ly = new LinearLayout(context);
		ly.setOrientation(LinearLayout.HORIZONTAL);
		ly.setGravity(Gravity.TOP);
		// The picker row is 250dp tall while the calendar starts 60dp down, so the row overlaps
		// the grid; it is added after the calendar, so it draws on top.
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getContext(), 250f));
		LayoutParams calendarParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams yearBoxParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 150f), ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams monthBoxParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 140f), ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarParams.topMargin = DensityUtil.dpToPx(getContext(), 60f);
		yearBox = new Combox(context);
		Combox monthBox = new Combox(context);
		yearBox.setShowEditText(false);
		monthBox.setShowEditText(false);
		
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		String yearUnit = context.getString(R.string.year);
		// Index 0 is this year and index 1 last year; YearSelectListener parses the first four
		// characters of the chosen entry as the year.
		String[] yearsItems = new String[] { year + yearUnit, year - 1 + yearUnit };
		yearBox.setValue(year + yearUnit);
		yearBox.setAdapter(new ComboAdapter(yearBox, context, yearsItems));
		yearBox.setShowEditText(false);
		yearBox.setListener(new YearSelectListener(this, yearsItems));

		String[] monthItems = context.getResources().getStringArray(R.array.month_name);
		String monthUnit = context.getString(R.string.month);
		// Calendar.MONTH is zero-based, so one is added for display; MonthSelectListener passes
		// the list index straight back as the zero-based month, relying on month_name being in
		// calendar order from January.
		monthBox.setValue((month + 1) + monthUnit);
		monthBox.setShowEditText(false);
		monthBox.setAdapter(new ComboAdapter(monthBox, context, monthItems));
		monthBox.setListener(new MonthSelectListener(this));
		ly.addView(yearBox, yearBoxParams);
		ly.addView(monthBox, monthBoxParams);
		this.addView(calendarView, calendarParams);
		this.addView(ly, lp);
	}

	public int getYear() {
		return calendarView.getYear();
	}

	public void setNotifyHandlerOnSelect(boolean notify) {
		calendarView.setNotifyHandlerOnSelect(notify);
	}

	public void setTimeMillis(long ms) {
		calendarView.setTimeMillis(ms);
	}

	public int getMonth() {
		return calendarView.getMonth();
	}

	public int getSelectedDay() {
		return calendarView.getSelectedDay();
	}

	public void refreshYearItems() {
		Calendar c = Calendar.getInstance();
		// Example: in 2024 with yearCount 15 the list runs from 2026 down to 2012.
		int year = c.get(Calendar.YEAR) + 2;
		String yearUnit = context.getString(R.string.year);
		yearItems = new String[yearCount];
		for (int i = 0; i < yearCount; i++) {
			yearItems[i] = year - i + yearUnit;
		}
		yearBox.setAdapter(new ComboAdapter(yearBox, context, yearItems));
		yearBox.setShowEditText(false);
		// The listener is swapped because YearSelectListener holds the old two-entry array rather
		// than yearItems.
		yearBox.setListener(new YearListSelectListener(this));
	}
}
