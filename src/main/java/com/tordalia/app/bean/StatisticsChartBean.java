package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleSummary: a month of the car's daily figures, with the month's totals and daily
 * averages. The server sends the numbers as text; the getters parse them and throw
 * NumberFormatException (or NullPointerException) when a value is missing or not a number.
 */
public class StatisticsChartBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * One entry per day of the month.
		 */
		public ArrayList<StatisticsChart> dayList;
		/** Fuel used in the month, in litres. */
		public String fuel;
		/** Average fuel used per day, in litres. */
		public String dayFuel;
		/** Distance driven in the month, in km. */
		public String mileage;
		/** Average distance per day, in km. */
		public String dayMileage;
		/** Fuel cost of the month, in yuan. */
		public String fuelCost;
		/** Average fuel cost per day, in yuan. */
		public String dayFuelCost;
		/** Average consumption over the month, in L/100km. */
		public String consumption;

		/**
		 * Each getter parses again on every call, so keep the result when reading it in a loop.
		 */
		public double getFuel() {
			return Double.parseDouble(fuel);
		}

		public double getDayFuel() {
			return Double.parseDouble(dayFuel);
		}

		public double getMileage() {
			return Double.parseDouble(mileage);
		}

		public double getDayMileage() {
			return Double.parseDouble(dayMileage);
		}

		public double getFuelCost() {
			return Double.parseDouble(fuelCost);
		}

		public double getDayFuelCost() {
			return Double.parseDouble(dayFuelCost);
		}

		/**
		 * Example: 6 L over 80 km gives 6 / 80 × 100 = 7.5 L/100km.
		 */
		public double getConsumption() {
			return Double.parseDouble(consumption);
		}
	}

	/**
	 * One day ("yyyy-MM-dd"): fuel used (L), distance (km), fuel cost (yuan) and average
	 * consumption (L/100km).
	 */
	public static class StatisticsChart {
		public String day;
		public String dayFuel;
		public String mileage;
		public String fuelCost;
		public String consumption;

		/**
		 * Double.parseDouble ignores locale: "7.5" parses, but "7,5" throws.
		 */
		public double getDayFuel() {
			return Double.parseDouble(dayFuel);
		}

		public double getMileage() {
			return Double.parseDouble(mileage);
		}

		public double getFuelCost() {
			return Double.parseDouble(fuelCost);
		}

		public double getConsumption() {
			return Double.parseDouble(consumption);
		}
	}
}
