package com.tordalia.app.ui.activity;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.tordalia.app.map.PoiTapListener;
import com.tordalia.app.map.VehicleMarker;

/**
 * A tapped car becomes the navigation target and its plate and service show in the info bar.
 */
class VehicleTapListener implements PoiTapListener {
	final CarForPublicMapActivity activity;

	VehicleTapListener(CarForPublicMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMarkerTap(VehicleMarker marker) {
		// Stored first so that it becomes the navigation target, then its plate and service are
		// shown.
		activity.selectedMarker = marker;
		activity.showVehicleInfo(marker);
	}

	@Override
	public void onMapTap(GeoPoint point, MapView mapView) {
	}
}
