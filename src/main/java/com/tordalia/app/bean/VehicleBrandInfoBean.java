package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getBrandInfoV2 for the vehicle editor: the car brands.
 */
public class VehicleBrandInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<BrandInfo> brandList;
	}

	public static class BrandInfo {
		/**
		 * Both fields are text; compare ids with equals.
		 */
		public String id;
		public String name;
	}
}
