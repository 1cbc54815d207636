package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.rundong.R;

/**
 * Opens the list of public cars near the user's own position, in degrees as text.
 */
class ActionBarRightListener implements View.OnClickListener {
	final CarForPublicMapActivity activity;

	ActionBarRightListener(CarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GeoPoint point = activity.myLocationOverlay.getMyLocation();
		if (point == null) {
			Toast.makeText(activity, R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, CarForPublicListActivity.class);
		intent.putExtra("longitude", String.valueOf(point.getLongitudeE6() / 1E6));
		intent.putExtra("latitude", String.valueOf(point.getLatitudeE6() / 1E6));
		activity.startActivity(intent);
	}
}
