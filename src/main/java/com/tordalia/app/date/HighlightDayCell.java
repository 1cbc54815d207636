/*
 * Day cell for in-month days in the first and last grid columns, drawing the number in its own
 * text colour.
 */
package com.tordalia.app.date;

import android.graphics.Rect;

/**
 * 表示周六周日高亮
 *
 */
public class HighlightDayCell extends DayCell {
	final CalendarView owner;
	
	public HighlightDayCell(CalendarView view, int day, Rect bounds) {
		super(day, bounds);
		owner = view;
		textPaint.setColor(0xdddd0000);
	}

}
