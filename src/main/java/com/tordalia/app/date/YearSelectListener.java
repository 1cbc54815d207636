/*
 * Year box listener for the initial two-year list: it parses the first four characters of the
 * chosen entry as the year and redisplays the calendar for that year and the month it currently
 * shows.
 */
package com.tordalia.app.date;

class YearSelectListener implements SelectListener {
	final CalendarPanel panel;
	/**
	 * The array given at construction, independent of the panel's yearItems.
	 */
	private final String[] years;
	YearSelectListener(CalendarPanel panel, String[] years) {
		this.panel = panel;
		this.years = years;
	}

	@Override
	public void onItemSelected(int index, String item) {
		int year = Integer.parseInt(years[index].substring(0, 4));
		panel.calendarView.setYearMonth(year, panel.calendarView.getMonth());
	}

	@Override
	public void onItemDeleted(int index, String item) {
	}
}
