package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to realTimeDetectHtml: the car's live readings as an HTML page.
 */
public class RealTimeDetectHtmlBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * A whole HTML page in one string, not a URL.
		 */
		public String webPage;
	}
}
