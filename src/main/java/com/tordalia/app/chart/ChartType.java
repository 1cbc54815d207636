package com.tordalia.app.chart;

/**
 * Which daily value a monthly bar chart shows: fuel volume, mileage or fuel cost.
 */
public enum ChartType {
	/**
	 * fuelCost is lower-case, and valueOf is case-sensitive, so match it exactly when looking a
	 * type up by name.
	 */
	Fuel, Mile, fuelCost
}
