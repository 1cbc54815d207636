// Stand-in for the Baidu map SDK's MapController: moves and zooms its MapView. Moves are not
// animated: animateTo jumps to the point.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point);
	}

	public void animateTo(GeoPoint point) {
		mapView.moveTo(point);
	}

	// The runnable runs on the main thread once the map is at the point.
	public void animateTo(GeoPoint point, Runnable onArrived) {
		mapView.moveTo(point);
		new Handler(Looper.getMainLooper()).post(onArrived);
	}

	// Returns the zoom level set, clamped to the levels the map has.
	public int setZoom(int zoomLevel) {
		return mapView.zoomTo(zoomLevel);
	}

	// Picks the closest zoom at which both spans (in microdegrees) fit in the view.
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mapView.zoomToSpan(latSpanE6, lonSpanE6);
	}
}
