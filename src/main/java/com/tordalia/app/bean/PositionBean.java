package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getPosition: where the car was at a given time ("0.0" for both when unknown).
 */
public class PositionBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * Text, and "0.0" for both when the position is unknown; check for that before placing it
		 * on a map.
		 */
		public String longitude;
		public String latitude;
	}
}
