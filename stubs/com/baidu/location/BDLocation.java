// Stand-in for the Baidu location SDK's BDLocation under its obfuscated name: one location fix.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String address;

	BDLocation(double latitude, double longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	// getLatitude
	public double a() {
		return latitude;
	}

	// getLongitude
	public double b() {
		return longitude;
	}

	// the address (city) string, or null
	public String e() {
		return address;
	}
}
