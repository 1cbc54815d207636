package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to trackSegmentListWithTime: the car's trips in a time range with their fuel and distance
 * totals.
 */
public class TrackSegmentListWithTimeBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * Totals for the whole range, as text, sent by the server rather than summed here.
		 */
		public String totalFuelAge;
		public String totalMileAge;
		public ArrayList<RoadSegItem> segList;
	}
}
