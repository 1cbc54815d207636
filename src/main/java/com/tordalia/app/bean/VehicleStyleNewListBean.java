package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleStyleNewList for the vehicle editor: the styles of a series, with their
 * displacement and transmission.
 */
public class VehicleStyleNewListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<StyleInfo> styleList;
	}

	/**
	 * Reads the same command as VehicleStyleBean, plus displacement and transmission for the
	 * editor.
	 */
	public static class StyleInfo {
		public String styleId;
		public String styleName;
		public String displacement;
		public String transmissionType;
	}
}
