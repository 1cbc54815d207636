/*
 * Switches from the result list to the map screen, passing on the results, title, coordinates and
 * type as intent extras.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class PoiSearchListMapClickListener implements View.OnClickListener {
	final PoiSearchListActivity activity;

	PoiSearchListMapClickListener(PoiSearchListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// finish is called first, but the intent is still started from this activity, so the list
		// is replaced by the map rather than kept beneath it.
		activity.finish();
		Intent intent = new Intent(activity,
				PoiSearchMapActivity.class);
		intent.putExtra("results", activity.results);
		intent.putExtra("title", activity.title);
		intent.putExtra("longitudeString", activity.longitude);
		intent.putExtra("latitudeString", activity.latitude);
		intent.putExtra("type", activity.type);
		activity.startActivity(intent);
	}

}
