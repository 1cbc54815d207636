package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to myGrantedVehicleList for the vehicle management list: the user's vehicles, whether a
 * device is bound ("1") or not ("0"), and whom each is granted to.
 */
public class VehicleBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<Vehicle> vehicleList;
	}

	public static class Vehicle {
		public String objId;
		public String lpno;
		public String idName;
		public String isbind;
		public ArrayList<String> grantedTo;

		/**
		 * The plate followed by the vehicle's own name in brackets, or the plate alone when it has
		 * no name.
		 */
		public String getLpnoName() {
			// A null plate counts as empty, so a car with only a name gives "(name)". Example:
			// lpno "A123" and idName "Red" give "A123(Red)".
			String plate = (lpno == null) ? "" : lpno;
			// A null or empty name returns the plate alone, with no empty brackets.
			if (idName == null || idName.length() == 0) {
				return plate;
			}
			return plate + "(" + idName + ")";
		}
	}
}
