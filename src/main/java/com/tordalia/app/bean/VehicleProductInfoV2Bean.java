package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleProductInfoV2: the series (products) of a brand.
 */
public class VehicleProductInfoV2Bean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<SeriesInfo> productList;
	}

	/**
	 * One series of the brand; the reply's key is productList.
	 */
	public static class SeriesInfo {
		public String id;
		public String name;
	}
}
