/*
 * Month box listener: it uses the chosen list index directly as the zero-based month and keeps the
 * year the calendar currently shows.
 */
package com.tordalia.app.date;

class MonthSelectListener implements SelectListener {
    final CalendarPanel panel;

    MonthSelectListener(CalendarPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int index, String item) {
        panel.calendarView.setYearMonth(panel.calendarView.getYear(), index);
    }

    @Override
    public void onItemDeleted(int index, String item) {
    }
}
