/*
 * Applies one real-time track fix to the map screen. The speed and time text are set on every
 * call, but the vehicle is redrawn only when the coordinates differ from the last saved ones. The
 * public and invisible flags are copied before the toggles refresh.
 */
package com.tordalia.app.ui.activity;

import android.text.TextUtils;

import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.rundong.R;

class CarFormeMapTrackUpdater implements Runnable {
	final CarFormeMapActivity activity;
	private final ServiceObjsRealTrackBean.Track track;

	public void run() {
		// An empty or null speed shows the unknown-speed string; otherwise the raw value gets a
		// km/h suffix, so 42 shows as 42km/h.
		final String str = TextUtils.isEmpty(track.posSpeed) ? activity.getString(R.string.speed_unknow) : track.posSpeed
				+ "km/h";
		activity.speedText.setText(str);
		activity.timeText.setText(track.posTime);
		// Only move the vehicle marker when the position has changed
		if (activity.savedLatitude != track.latitude || activity.savedLongitude != track.longitude) {
			activity.carInfo.latitude = track.latitude;
			activity.carInfo.longitude = track.longitude;
			activity.carInfo.direction = track.getposDirection();
			// Saving the new coordinates makes the next fix at the same position skip the redraw.
			activity.savedLatitude = track.latitude;
			activity.savedLongitude = track.longitude;
			activity.showVehicle();
		}
		// These flags are copied even when the position is unchanged, so refreshToggles reflects
		// the latest state.
		activity.carInfo.ispublic = track.ispublic;
		activity.carInfo.invisibleStatus = track.invisibleStatus;
		activity.refreshToggles();
	}

	CarFormeMapTrackUpdater(final CarFormeMapActivity pCarFormeMapActivity, final ServiceObjsRealTrackBean.Track t) {
		activity = pCarFormeMapActivity;
		track = t;
	}
}
