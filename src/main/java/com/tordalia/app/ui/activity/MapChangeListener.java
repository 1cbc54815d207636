package com.tordalia.app.ui.activity;

import com.tordalia.app.map.MyMapView;

/**
 * Told when the map shows another area; the cars are asked for once the map has been still for
 * half a second, so one pan or zoom sends one request.
 */
class MapChangeListener implements MyMapView.OnMapChangeListener {
	final CarForPublicMapActivity activity;

	MapChangeListener(CarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapChanged(MyMapView mapView) {
		// Dropping the pending message restarts the 500 ms wait, so moves 200 ms apart send only
		// one request.
		activity.handler.removeMessages(0);
		activity.handler.sendEmptyMessageDelayed(0, 500);
	}
}
