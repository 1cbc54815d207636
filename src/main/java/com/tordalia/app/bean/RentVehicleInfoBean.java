package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleRentDetail: one car for rent, its photos, prices (yuan) and terms.
 */
public class RentVehicleInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * An array of photo URLs, unlike the single picUrl string of a list entry.
		 */
		public String[] picUrl;
		public String mobilephone;
		public int dailyRentPrice;
		public int monthRentPrice;
		public String color;
		public String engineDisplacement;
		public String transmissionType;
		public String cityName;
		public int deposit;
		public int timeoutPrice;
		/**
		 * A double, unlike the whole-yuan int prices above, so it can hold fractions.
		 */
		public double mileoutPrice;
		public String driveMode;
		public String vehicleDesc;
	}
}
