package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * One page of searchVehicle: public cars that match a city, plate or name.
 */
public class SearchVehicleListBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<SearchRes> objList;
	}

	/**
	 * A found car; onlineStatus runs from -1 to 2 (the vehicle_onlineStatus names).
	 */
	public static class SearchRes {
		public String objId;
		public String idName;
		public String lpno;
		/**
		 * Runs from -1 to 2, so it cannot index the vehicle_onlineStatus names directly.
		 */
		public int onlineStatus;
		public String color;
		public String picture;
		public double latitude;
		public double longitude;
	}
}
