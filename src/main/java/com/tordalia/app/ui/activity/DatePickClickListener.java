package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.oxygen.widget.OnPickListener;

/**
 * Opens the date picker; the picked date becomes the insurance start date.
 */
class DatePickClickListener implements View.OnClickListener, OnPickListener {
	final RenewalCalculationActivity activity;

	DatePickClickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.datePicker.showPicker(this);
	}

	@Override
	public void onPick(String date) {
		// Only the field is set here; basicStartDate changes on the next calculate tap.
		activity.startDateInput.setText(date);
	}
}
