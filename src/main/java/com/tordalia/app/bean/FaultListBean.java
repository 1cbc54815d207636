package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * One page of vehicleTroubleCodeHis: the car's past trouble codes.
 */
public class FaultListBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public ArrayList<TroubleCode> troubleCodeList;
	}

	/**
	 * One reported trouble code, its description and when it was reported.
	 */
	public static class TroubleCode {
		public String tcCode;
		public String tcDesc;
		/**
		 * Text in "yyyy-MM-dd HH:mm:ss" form; FaultHistoryAdapter splits it at the first space.
		 */
		public String time;
	}
}
