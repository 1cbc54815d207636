package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleDynamicInfo: the car's live readings as text (rotateSpeed in thousands of rpm),
 * and its speed in km/h.
 */
public class VehicleDynamicInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String distanceTotal;
		public String instantFuelConsumption;
		public String totalFuelConsumption;
		public String storageBatteryVoltage;
		/**
		 * In thousands of rpm: "2.5" means 2,500 rpm.
		 */
		public String rotateSpeed;
		public String coolLiquidTemp;
		/**
		 * The only numeric field here; a missing speed reads as 0.
		 */
		public int speed;
	}
}
