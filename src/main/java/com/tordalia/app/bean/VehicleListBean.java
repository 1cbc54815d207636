package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * One page of public cars (findVehicleList inside a map area, findVehicleListByPoint around a
 * point).
 */
public class VehicleListBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<Vehicle> vehicleList;
	}

	/**
	 * A public car: its position, plate, owner, service text, picture and distance (metres) from the
	 * point asked for.
	 */
	public static class Vehicle {
		/**
		 * Named vehicleId here, where the other lists use objId.
		 */
		public String vehicleId;
		public String licensePlateNo;
		public String ownerName;
		public String serviceTypeDesc;
		public String picture;
		/**
		 * Doubles, so a coordinate that is not filled in reads as 0.0.
		 */
		public double latitude;
		public double longitude;
		public double distance;
	}
}
