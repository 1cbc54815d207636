package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getSOSDeptList: the providers (rescue, driver, consulting) the user can call.
 */
public class GetSOSDeptListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<Sos> sosList;
	}

	public static class Sos {
		public String name;
		public String address;
		/**
		 * Kept as text, so a number with a leading zero or dashes stays as sent.
		 */
		public String phone;
	}
}
