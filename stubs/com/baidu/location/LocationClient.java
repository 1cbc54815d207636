// Stand-in for the Baidu location SDK's LocationClient: it reports the device location that
// android.location.LocationManager holds (the GPS provider's last known fix) to the registered
// listeners, on the main thread, when started and when asked. With no known fix it reports nothing.
// The options are kept but change nothing here.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	// Reports the current fix.
	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	// Reports the current fix if the client is started.
	public void requestLocation() {
		if (started) {
			report();
		}
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = currentFix();
				if (fix == null) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	// The address is the "city" extra of the Location, if it has one.
	private BDLocation currentFix() {
		// The application's manager: the device has one location, whichever screen asks.
		LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		Location location;
		try {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException | IllegalArgumentException ex) {
			location = null;
		}
		if (location == null) {
			return null;
		}
		Bundle extras = location.getExtras();
		return new BDLocation(location.getLatitude(), location.getLongitude(), extras == null ? null : extras.getString("city"));
	}
}
