package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to getVehicleExamEvent: the car's current check findings, by system.
 */
public class VehicleExamBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * One list per system; a system the reply leaves out stays null, so check before
		 * iterating.
		 */
		public ArrayList<VehicleExam> power;
		public ArrayList<VehicleExam> chassis;
		public ArrayList<VehicleExam> body;
		public ArrayList<VehicleExam> genericNetwork;
		public ArrayList<VehicleExam> other;
	}

	/**
	 * One finding: what was checked and the value read.
	 */
	public static class VehicleExam {
		public String paramName;
		/**
		 * The reading as text, shown as is.
		 */
		public String paramValue;
	}
}
