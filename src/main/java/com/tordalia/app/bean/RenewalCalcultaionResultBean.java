package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to renewalCalculation: the premiums of each cover. Covers with several amounts come as an
 * ArrayMeta; the non-compensation entries are rates.
 */
public class RenewalCalcultaionResultBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public BaseInsurance baseInsurance;
		public AdditionInsurance additionInsurance;
		public NonCompensationInsurance nonCompensationInsurance;
		/**
		 * compulInsurance is a single text value, kept outside the three groups.
		 */
		public String compulInsurance;
	}

	public static class BaseInsurance {
		public ArrayMeta thirdPartyLiability;
		public ArrayMeta driverSeatRisk;
		public ArrayMeta passengerSeatRisk;
		public String vehicleLoss;
		public String againstTheft;
	}

	public static class AdditionInsurance {
		public ArrayMeta riskOfBreakage;
		public ArrayMeta bodyScratch;
		public String combustion;
		public String wadingLoss;
		public String stopLoss;
	}

	/**
	 * These are rates, not amounts, so do not add them to the premiums.
	 */
	public static class NonCompensationInsurance {
		public String thirdPartyLiabilityNonComp;
		public String driverSeatRiskNonComp;
		public String passengerSeatRiskNonComp;
		public String vehicleLossNonComp;
		public String againstTheftNonComp;
		public String additionInsuranceNonComp;
	}

	/**
	 * The choices of one cover, each row [code, name].
	 */
	public static class ArrayMeta {
		/**
		 * Each row has two entries: value[i][0] is the code and value[i][1] the name.
		 */
		public String[][] value;
	}
}
