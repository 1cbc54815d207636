// Stand-in for the Baidu map SDK's Overlay: a layer that a MapView draws over the map and offers
// taps to, topmost first.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	// True when the overlay took the tap.
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
