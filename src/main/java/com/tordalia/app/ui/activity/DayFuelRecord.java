package com.tordalia.app.ui.activity;

import java.util.Date;

/**
 * One day of the fuel statistics charts: the day, and its fuel, volume, distance, cost and
 * average consumption.
 */
public class DayFuelRecord {
	public Date date;
	/**
	 * Numbers default to 0 and date to null until set.
	 */
	public double dayFuel;
	public double fuelVolume;
	public double mileage;
	public double fuelCost;
	public double consumption;
}
