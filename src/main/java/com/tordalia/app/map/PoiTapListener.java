package com.tordalia.app.map;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

/**
 * Told about taps on a VehicleOverlay: on one of its markers, or on the map beside them.
 */
public interface PoiTapListener {
	public void onMarkerTap(VehicleMarker marker);

	public void onMapTap(GeoPoint point, MapView mapView);
}
