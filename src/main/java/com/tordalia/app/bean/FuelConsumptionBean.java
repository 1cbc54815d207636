package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleFuelAna: the month's fuel figures and the car's ranking against cars of the same
 * style and displacement (rates 0..1, negative when not supported).
 */
public class FuelConsumptionBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String comprehensiveFuelConsumption;
		public String sameVehicleFuelConsumption;
		public String monthFuelConsumption;
		/**
		 * Text; parse it before comparing. A value below zero, such as "-1", means the ranking is
		 * not supported.
		 */
		public String defeatSameStyleRate;
		public String defeatSameDisplRate;
		public String currentMiles;
		public String monthMile;
		public String monthSpeed;
		public String monthFuelCost;
		public String monthFuel;
		public String monthDuration;
		public String fuelPrice;
	}
}
