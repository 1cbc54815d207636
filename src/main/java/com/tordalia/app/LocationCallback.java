/*
 * Receives the new city name each time LocationReceiver sees it change.
 */
package com.tordalia.app;

public interface LocationCallback {
	public void onLocation(String location);
}
