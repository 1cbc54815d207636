/*
 * Time-picker callback for CalendarView: it stores the chosen hour and minute on the view, then
 * sends the handler the same empty message (what 1) that selectCell sends when no picker is used.
 */
package com.tordalia.app.date;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CalendarTimeListener implements TimePickerDialog.OnTimeSetListener {

    final CalendarView calendar;

    CalendarTimeListener(CalendarView view) {
        calendar = view;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        calendar.selectedHour = hourOfDay;
        calendar.selectedMinute = minute;
        calendar.handler.sendEmptyMessage(1);
    }
}
