/*
 * Turns location fixes into page loads. A fix overwrites the stored latitude and longitude
 * strings, and a null fix reuses the previous ones. A null fix with no previous latitude shows the
 * no-data message and loads nothing.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.rundong.R;

class CarIngrantedLocationListener implements com.baidu.location.BDLocationListener {
	final CarIngrantedListActivity activity;

	public void onReceiveLocation(final com.baidu.location.BDLocation location) {
		Logger.info("CarIngrantedListActivity", String.valueOf(location));
		if (location == null) {
			// Without a previous position there is nothing to search around
			if (activity.latitude == null) {
				activity.footView.showMessage(activity.getString(R.string.no_data));
				return;
			}
		} else {
			activity.latitude = String.valueOf(location.getLatitude());
			activity.longitude = String.valueOf(location.getLongitude());
		}
		activity.loadPage();
	}

	/**
	 * POI callbacks are ignored.
	 */
	public void onReceivePoi(final com.baidu.location.BDLocation arg0) {
	}

	CarIngrantedLocationListener(final CarIngrantedListActivity pCarIngrantedListActivity) {
		activity = pCarIngrantedListActivity;
	}
}
