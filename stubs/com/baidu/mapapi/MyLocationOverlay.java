// Stand-in for the Baidu map SDK's MyLocationOverlay: while enabled it follows the device location
// that android.location.LocationManager holds for the GPS provider (last known fix and updates),
// draws it as a dot, and runs the first-fix tasks on the main thread once a fix is known. There is
// no compass sensor here.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay {

	private final LocationManager locationManager;
	private final MapView mapView;
	private final float density;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean enabled;
	private Location fix;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			onFix(location);
		}
	};

	public MyLocationOverlay(Context context, MapView mapView) {
		// The application's manager: the device has one location, whichever screen asks.
		this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		this.mapView = mapView;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public void enableMyLocation() {
		enabled = true;
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			// no permission or no GPS provider: only the last known fix is used
		}
		Location last = lastKnownLocation();
		if (last != null) {
			onFix(last);
		}
	}

	public void disableMyLocation() {
		enabled = false;
		locationManager.removeUpdates(listener);
	}

	public void enableCompass() {
	}

	public void disableCompass() {
	}

	// The newest fix, or null when none is known.
	public GeoPoint getMyLocation() {
		if (enabled) {
			Location last = lastKnownLocation();
			if (last != null) {
				fix = last;
			}
		}
		if (fix == null) {
			return null;
		}
		return new GeoPoint((int) (fix.getLatitude() * 1E6), (int) (fix.getLongitude() * 1E6));
	}

	// Runs the task on the main thread now if a fix is known, else after the first fix arrives.
	// True when it was run at once.
	public boolean runOnFirstFix(Runnable task) {
		if (getMyLocation() != null) {
			handler.post(task);
			return true;
		}
		firstFixTasks.add(task);
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint point = enabled ? getMyLocation() : null;
		if (point == null || shadow) {
			return;
		}
		Point pixel = mapView.getProjection().toPixels(point, null);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(pixel.x, pixel.y, 9 * density, paint);
		paint.setColor(0xFF2A7BE4);
		canvas.drawCircle(pixel.x, pixel.y, 7 * density, paint);
	}

	private Location lastKnownLocation() {
		try {
			return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	private void onFix(Location location) {
		fix = location;
		for (Runnable task : firstFixTasks) {
			handler.post(task);
		}
		firstFixTasks.clear();
		mapView.invalidate();
	}
}
