package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleStyleNewList for the style picker: the styles of a series.
 */
public class VehicleStyleBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<VehicleStyle> styleList;
	}

	/**
	 * Only id and name; VehicleStyleNewListBean reads the same command with more fields.
	 */
	public static class VehicleStyle {
		public String styleId;
		public String styleName;
	}
}
