package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to paidInLoan: the costs of buying a car on a loan, with equal and with decreasing
 * instalments.
 */
public class PaidInLoanBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String purchaseTax;
		public String lpnoFee;
		public String compulInsurance;
		public String commerInsurance;
		public String equaAllCost;
		public String firstCost;
		/**
		 * Two plans for the same purchase; each carries its own loanCost and loanMonths, so read
		 * them from the plan shown.
		 */
		public EqualInstalment equalInstalment;
		public DecreaseInstalment decreaseInstalment;
	}

	public static class EqualInstalment {
		public String loanCost;
		public String loanMonths;
		public String costPerMonth;
		public String allInterest;
		public String loanAndInterest;
	}

	public static class DecreaseInstalment {
		public String loanCost;
		public String loanMonths;
		public String firstMonthCost;
		public String decCostPerMonth;
		public String allInterest;
		public String loanAndInterest;
	}
}
