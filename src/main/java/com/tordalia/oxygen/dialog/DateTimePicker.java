/*
 * Builds a dialog of number pickers, one per field the mode needs, in the order year, month, day,
 * hour, minute. The shared Calendar value seeds each picker and is written back only when OK is
 * pressed, so cancelling keeps the previous value; the listener then gets that value formatted
 * with the mode's pattern.
 */
package com.tordalia.oxygen.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.tordalia.oxygen.widget.OnPickListener;
import com.tordalia.rundong.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picker dialog for a date or a time. The mode chooses the fields and the text handed to the
 * listener: 0 a date ("yyyy-MM-dd"), 1 a month ("yyyy-MM"), 2 a time of day ("HH:mm"), 3 a date
 * and time ("yyyy-MM-dd HH:mm:ss", seconds 00). It opens on the current time, and later on the
 * value last picked.
 */
public class DateTimePicker {
	private static final String[] FORMATS = { "yyyy-MM-dd", "yyyy-MM", "HH:mm", "yyyy-MM-dd HH:mm:ss" };

	private final Context context;
	private final int mode;
	/**
	 * Starts as the moment of construction and keeps the last accepted pick between calls.
	 */
	private final Calendar value = Calendar.getInstance();

	public DateTimePicker(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void showPicker(final OnPickListener listener) {
		// Mode 2 has only hours and minutes, mode 1 only year and month; modes 0 and 3 also have
		// the day.
		boolean hasDate = mode != 2;
		boolean hasDay = mode == 0 || mode == 3;
		boolean hasTime = mode == 2 || mode == 3;

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		final NumberPicker yearPicker = hasDate ? addPicker(row, 1970, 2099, value.get(Calendar.YEAR)) : null;
		final NumberPicker monthPicker = hasDate ? addPicker(row, 1, 12, value.get(Calendar.MONTH) + 1) : null;
		// The first day range comes from the month held in value, e.g. 31 for a January value.
		final NumberPicker dayPicker = hasDay ? addPicker(row, 1, value.getActualMaximum(Calendar.DAY_OF_MONTH),
				value.get(Calendar.DAY_OF_MONTH)) : null;
		final NumberPicker hourPicker = hasTime ? addPicker(row, 0, 23, value.get(Calendar.HOUR_OF_DAY)) : null;
		final NumberPicker minutePicker = hasTime ? addPicker(row, 0, 59, value.get(Calendar.MINUTE)) : null;

		if (dayPicker != null) {
			// The last day follows the month shown, e.g. 29 for February 2016.
			NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					// Cleared and set to the first of the shown month so the maximum is that
					// month's alone.
					Calendar month = Calendar.getInstance();
					month.clear();
					month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
					dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
			};
			yearPicker.setOnValueChangedListener(monthListener);
			monthPicker.setOnValueChangedListener(monthListener);
		}

		new AlertDialog.Builder(context).setView(row)
				.setPositiveButton(R.string.w_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (yearPicker != null) {
							// Day 1 is set first so an old day cannot roll the month over: a value
							// of January 31 set to February 2015 would otherwise read as March 3.
							value.set(Calendar.DAY_OF_MONTH, 1);
							value.set(Calendar.YEAR, yearPicker.getValue());
							value.set(Calendar.MONTH, monthPicker.getValue() - 1);
						}
						if (dayPicker != null) {
							value.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
						}
						if (hourPicker != null) {
							value.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
							value.set(Calendar.MINUTE, minutePicker.getValue());
							// Seconds are zeroed; the pattern for mode 3 prints them as 00.
							value.set(Calendar.SECOND, 0);
						}
						if (listener != null) {
							listener.onPick(new SimpleDateFormat(FORMATS[mode], Locale.US).format(value.getTime()));
						}
					}
				}).setNegativeButton(R.string.w_cancel, null).show();
	}

	private NumberPicker addPicker(LinearLayout row, int min, int max, int current) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(current);
		picker.setFormatter(new NumberPicker.Formatter() {

			@Override
			public String format(int value) {
				// Pads one-digit values, e.g. 5 shows as 05.
				return value < 10 ? "0" + value : String.valueOf(value);
			}
		});
		row.addView(picker);
		return picker;
	}
}
