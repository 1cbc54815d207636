// Stand-in for the Baidu location SDK's BDLocationListener under its obfuscated name.
package com.baidu.location;

public interface BDLocationListener {

	// onReceiveLocation
	void a(BDLocation location);

	// onReceivePoi
	void b(BDLocation poiLocation);
}
