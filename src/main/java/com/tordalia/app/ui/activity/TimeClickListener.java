package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.oxygen.widget.OnPickListener;

/**
 * Opens the date picker; the picked date becomes the business time.
 */
class TimeClickListener implements View.OnClickListener, OnPickListener {
	final AddBusinessHisActivity activity;

	TimeClickListener(AddBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.datePicker.showPicker(this);
	}

	@Override
	public void onPick(String date) {
		// The picked string goes into the field unchanged, in the picker's own format.
		activity.timeEdit.setText(date);
	}
}
