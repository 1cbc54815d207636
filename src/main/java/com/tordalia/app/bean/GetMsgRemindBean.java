package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getMsgRemind: the car's reminder switch per service ("1" on, "0" off).
 */
public class GetMsgRemindBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<ServiceAttr> serviceAttrList;
	}

	public static class ServiceAttr {
		public String serviceId;
		/**
		 * Text, not a boolean: "1" means on and "0" off for that service.
		 */
		public String attributeValue;
	}
}
