/*
 * Listens for location fixes from the map SDK and passes the city on to the registered callback,
 * but only when it differs from the last city stored in MyApplication.
 */
package com.tordalia.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tordalia.oxygen.log.Logger;

public class LocationReceiver implements BDLocationListener {
	final MyApplication app;

	public LocationReceiver(MyApplication app) {
		this.app = app;
	}

	/**
	 * 接收异步返回的定位结果。
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		String cur = location.getCity();
		Logger.log("test", "onReceiveLocation==" + cur);

		// A null city is ignored and leaves lastLocation unchanged, so the next non-null city is
		// always delivered.
		if (cur != null && !cur.equals(MyApplication.lastLocation)) {
			MyApplication.lastLocation = cur;

			if (MyApplication.locationCallback != null) {
				MyApplication.locationCallback.onLocation(cur);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
