package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

/**
 * Shares a screenshot of the month's fuel figures with a text built from them.
 */
class FuelShareClickListener implements View.OnClickListener {
	final StatisticsChartActivity activity;

	FuelShareClickListener(StatisticsChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The screenshot is taken at the tap; the text comes from buildOilShareContent.
		DensityUtil.share(activity, activity.getString(R.string.share), DensityUtil.captureScreen(activity), activity.buildOilShareContent());
	}
}
