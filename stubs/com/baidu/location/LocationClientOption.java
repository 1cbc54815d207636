// Stand-in for the Baidu location SDK's LocationClientOption: holds the options; the stand-in
// client does not act on them.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String addrType;
	String coorType;
	String serviceName;
	int scanSpan;
	int priority;
	boolean disableCache;

	// setOpenGps
	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	// setAddrType
	public void b(String addrType) {
		this.addrType = addrType;
	}

	// setCoorType
	public void a(String coorType) {
		this.coorType = coorType;
	}

	// setServiceName
	public void c(String serviceName) {
		this.serviceName = serviceName;
	}

	// setScanSpan, in milliseconds
	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	// setPriority
	public void b(int priority) {
		this.priority = priority;
	}

	// disableCache
	public void b(boolean disableCache) {
		this.disableCache = disableCache;
	}
}
