/*
 * Carries the brand list parsed from the reply, each brand as an id and a display name.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getBrandInfoV2: the car brands.
 */
public class BrandBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<Brand> brandList;
	}

	public static class Brand {
		public String id;
		public String name;
	}
}
