// Stand-in for the Baidu location SDK's BDLocationListener under its obfuscated name.
package com.baidu.location;

public interface c {

	// onReceiveLocation
	void a(a location);

	// onReceivePoi
	void b(a poiLocation);
}
