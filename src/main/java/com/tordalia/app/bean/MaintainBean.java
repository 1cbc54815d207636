package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to indVecMStatusList: the car's plate and mileage, and its maintenance status.
 */
public class MaintainBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String lpno;
		public String currentMiles;
		/**
		 * Despite its name, this holds the car's maintenance statuses as Maintain entries.
		 */
		public ArrayList<Maintain> vehicleList;
	}

	/**
	 * Days and km left to the next maintenance, the shop, and the last and next packages.
	 */
	public static class Maintain {
		/**
		 * Days and km are text; parse them before doing arithmetic.
		 */
		public String maintainDaysLeft;
		public String maintainMilesLeft;
		public String vendorName;
		/**
		 * lastMaintainItem is the package done last, and maintainItem the one that comes next.
		 */
		public MaintainItem lastMaintainItem;
		public MaintainItem maintainItem;
	}

	/**
	 * A maintenance package: its items.
	 */
	public static class MaintainItem {
		public ArrayList<String> packageDetail;
	}
}
