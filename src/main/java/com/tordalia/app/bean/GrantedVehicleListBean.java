package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * One page of the cars other users granted to this user (grantToMeVehicleList,
 * myGrantedVehicleList).
 */
public class GrantedVehicleListBean extends OFBaseBean {
	/**
	 * pageNo is the page this reply holds and pages is the page count, so pageNo equal to pages
	 * marks the last page.
	 */
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<GrantedVehicle> vehicleList;
	}

	/**
	 * A granted car: its position, plate, name, picture, current driver and service text, and its
	 * distance (metres) from the point the list was asked for.
	 */
	public static class GrantedVehicle {
		public String objId;
		public String lpno;
		public String idName;
		public String picture;
		public String curUser;
		public String serviceTypeDesc;
		/**
		 * Plain doubles, so a coordinate that is not filled in reads as 0.0, not null.
		 */
		public double latitude;
		public double longitude;
		public double distance;
	}
}
