package com.tordalia.app.bean;

/**
 * One trip of the car: where and when it started and ended, and its distance (km).
 */
public class RoadSegItem {
	public String recUid;
	public String startTime;
	public String endTime;
	public String startLocation;
	public String endLocation;
	/**
	 * Distance in km as text; parse it before summing trips.
	 */
	public String mileAge;
}
