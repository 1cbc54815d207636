/*
 * Year box listener for the list built by refreshYearItems: it reads the panel's yearItems at the
 * chosen index, takes the first four characters as the year and keeps the current month.
 */
package com.tordalia.app.date;

class YearListSelectListener implements SelectListener {
    final CalendarPanel panel;

    YearListSelectListener(CalendarPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int index, String item) {
        int year = Integer.parseInt(panel.yearItems[index].substring(0, 4));
        panel.calendarView.setYearMonth(year, panel.calendarView.getMonth());
    }

    @Override
    public void onItemDeleted(int index, String item) {
    }
}
