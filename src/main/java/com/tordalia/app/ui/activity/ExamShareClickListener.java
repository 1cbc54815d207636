package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

/**
 * Shares a screenshot of the vehicle check with its header line (plate and score) as the text.
 */
class ExamShareClickListener implements View.OnClickListener {
	final VehicleExamEventActivity activity;

	ExamShareClickListener(VehicleExamEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The screen is captured at the tap; noteView holds the plate and score line.
		DensityUtil.share(activity, activity.getString(R.string.share), DensityUtil.captureScreen(activity), activity.noteView.getText().toString());
	}
}
