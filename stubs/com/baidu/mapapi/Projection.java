// Stand-in for the Baidu map SDK's Projection: converts between GeoPoints and the map view's
// pixels with a linear (equirectangular) projection around the view's centre, at the zoom
// level's scale.
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		double microdegreesPerPixel = MapView.degreesPerPixel(mapView.getZoomLevel()) * 1E6;
		// Pixel rows grow downward, latitude grows northward.
		int latitude = center.getLatitudeE6() - (int) Math.round((y - mapView.getHeight() / 2.0) * microdegreesPerPixel);
		int longitude = center.getLongitudeE6() + (int) Math.round((x - mapView.getWidth() / 2.0) * microdegreesPerPixel);
		return new GeoPoint(latitude, longitude);
	}

	// Fills out, or a new Point when out is null, and returns it.
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint center = mapView.getMapCenter();
		double microdegreesPerPixel = MapView.degreesPerPixel(mapView.getZoomLevel()) * 1E6;
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) / microdegreesPerPixel);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) / microdegreesPerPixel);
		return out;
	}
}
