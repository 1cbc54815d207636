/*
 * The first step of picking a test-drive time: the chosen date is stored on the activity, and then
 * the time picker opens.
 */
package com.tordalia.app.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

class OrderCarDriveDateSetListener implements DatePickerDialog.OnDateSetListener {
	final OrderCarDriveActivity activity;
	private final TimePickerDialog timePickerDialog;
	
	OrderCarDriveDateSetListener(OrderCarDriveActivity activity, TimePickerDialog tpd) {
		this.activity = activity;
		this.timePickerDialog = tpd;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.year = year;
		// The month is kept as DatePicker gives it, counted from zero, for the time-set listener
		// to combine with the hour and minute.
		activity.month = month;
		activity.day = day;
		timePickerDialog.show();
	}

}
