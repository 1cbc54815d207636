/*
 * Finishes the time pick by formatting the stored year, month and day together with the chosen
 * hour and minute into the activity's time label.
 */
package com.tordalia.app.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.tordalia.app.util.DateUtils;

class OrderCarDriveTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final OrderCarDriveActivity activity;

	OrderCarDriveTimeSetListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Reads the date fields that the date-set listener stored earlier.
		activity.timeText.setText(DateUtils.formatDateTime(activity.year, activity.month, activity.day, hourOfDay, minute));
	}
}
