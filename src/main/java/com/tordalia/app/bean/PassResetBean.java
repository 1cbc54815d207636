package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to userPasswordReset: the text to show the user.
 */
public class PassResetBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * The text to show; it is the only field this reply adds to OFBaseBean.
		 */
		public String msg;
	}
}
