package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to the used-car commands: a page of the list (getSecondhandVehicleList: vehicleList) or
 * one car (getSecondhandVehicleInfo: the other fields of detail). Prices are in 万 yuan.
 */
public class SecondHandCarBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		/**
		 * Filled by the list command, while the fields below come from the single-car command, so
		 * expect the unused part to be empty.
		 */
		public ArrayList<SecondHandCar> vehicleList;
		public String productName;
		public String mobilephone;
		public String displacement;
		public String color;
		public String price;
		public String marketPrice;
		public String licenseDate;
		public String age;
		public String distanceRun;
		public String transmissionType;
		public String driveType;
		public String innerColor;
		public String producingArea;
		public String producingDate;
		/**
		 * An array here, while a list entry's picUrl is one string.
		 */
		public String[] picUrl;
	}

	public static class SecondHandCar {
		public String recUid;
		public String picUrl;
		public String productName;
		public String price;
		public String publishTime;
	}
}
