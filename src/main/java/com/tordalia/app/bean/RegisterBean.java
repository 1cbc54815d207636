package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to the registration steps (addVehicle, initVehicleServiceDef): the new vehicle's objId
 * and the registered vehicle's data.
 */
public class RegisterBean extends OFBaseBean {
	public Detail detail;

	/**
	 * One reply type for both steps, so a reply may fill only one of these fields.
	 */
	public static class Detail {
		public String objId;
		public Register register;
	}

	public static class Register {
		public String vin;
	}
}
