package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * One page of vehicleBusinessHisList: the car's service history records.
 */
public class BusinessHisListBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<Business> vehicleBusinessHisList;
	}

	/**
	 * One service record, with the values addVehicleBusinessHis stores: date, topic, content,
	 * type and cost.
	 */
	public static class Business {
		public String handleDate;
		public String topic;
		public String content;
		/**
		 * Text; BusinessHisAdapter reads it as a 1-based index into business_his_types.
		 */
		public String type;
		/**
		 * The amount alone; BusinessHisAdapter appends the 元.
		 */
		public String cost;
	}
}
