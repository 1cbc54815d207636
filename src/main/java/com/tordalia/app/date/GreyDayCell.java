/*
 * Day cell for days of the previous or next month, drawn with light grey text; buildCells marks
 * these cells as not selectable.
 */
package com.tordalia.app.date;

import android.graphics.Color;
import android.graphics.Rect;

/**
 * 显示用灰色提示
 *
 */
public class GreyDayCell extends DayCell {
	final CalendarView owner;
	
	public GreyDayCell(CalendarView view, int day, Rect bounds) {
		super(day, bounds);
		owner = view;
		textPaint.setColor(Color.LTGRAY);
	}

}
