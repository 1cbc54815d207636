package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vecMaintainGuide: the maintenance guide, in sections of items.
 */
public class MaintainGuideBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<MaintainGuide> guideList;
	}

	public static class MaintainGuide {
		public String name;
		/**
		 * The lines of this section, one string each; name is the section's heading.
		 */
		public ArrayList<String> item;
	}
}
