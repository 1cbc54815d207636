package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to paidInFull: the costs of buying a car outright.
 */
public class PaidInFullBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String purchaseTax;
		public String lpnoFee;
		public String compulInsurance;
		public String commerInsurance;
		/**
		 * Text like the parts above; nothing in this class sums them into allCost.
		 */
		public String allCost;
	}
}
