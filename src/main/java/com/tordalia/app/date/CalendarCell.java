/*
 * Temporary record of one month-grid slot: the day number shown and whether it falls inside the
 * displayed month.
 */
package com.tordalia.app.date;

/**
 * 月历中单元格内容及状态记录
 *
 */
class CalendarCell {
	public int day;
	public boolean inMonth;
	final CalendarView owner;

	public CalendarCell(CalendarView view, int day) {
		this(view, day, false);
	}

	public CalendarCell(CalendarView view, int day, boolean inMonth) {
		owner = view;
		this.day = day;
		this.inMonth = inMonth;
	}
}
