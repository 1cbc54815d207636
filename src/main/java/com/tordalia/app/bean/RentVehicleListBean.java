package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * One page of vehicleRentList: the cars for rent.
 */
public class RentVehicleListBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<Info> vehicleList;
	}

	/**
	 * A car for rent; dailyRentPrice is in yuan per day.
	 */
	public static class Info {
		public String recUid;
		/**
		 * One picture URL here; the detail reply sends an array.
		 */
		public String picUrl;
		public String productName;
		/**
		 * Whole yuan per day; an int carries no fraction.
		 */
		public int dailyRentPrice;
		public String color;
		public String engineDisplacement;
	}
}
