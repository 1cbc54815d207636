/*
 * Holds the vehicle file under detail as basic, sales and insurance parts, each a separate object
 * with its own objId. Every field is text, so dates, numbers and flags such as payByLoan and
 * isCurrent must be parsed by the caller.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleProperty: the vehicle file's three parts. Each part is also sent back, as JSON,
 * by its editor (modVehicleProperty, modSalesProperty, modInsurProperty); objId names the vehicle
 * there.
 */
public class VehiclePropertyBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public BasicProperty basicProperty;
		public SalesProperty salesProperty;
		public InsurProperty insurProperty;
	}

	/**
	 * Several fields come in id and name pairs (brand, product, style); when one id changes, its
	 * name should change with it, or the file shows one choice and stores another.
	 */
	public static class BasicProperty {
		public String objId;
		public String licensePlateNo;
		public String idName;
		public String brandId;
		public String brandName;
		public String productId;
		public String productName;
		public String styleId;
		public String styleName;
		public String color;
		public String engineDisplacement;
		public String transmissionType;
		public String fuelType;
		public String emissionStd;
		public String produceTime;
		public String vehicleType;
		public String ownerName;
		public String ownerTelephone;
		public String registTime;
		public String registAgency;
		public String displayDistance;
		public String serviceType;
	}

	/**
	 * All sale details are held as text, including saleTime and the payByLoan flag.
	 */
	public static class SalesProperty {
		public String objId;
		public String salerVendor;
		public String salerPhone;
		public String salerStaff;
		public String salerStaffPhone;
		public String saleTime;
		public String saleContractNo;
		public String payByLoan;
	}

	/**
	 * startTime and dueTime bound the policy's cover as text; isCurrent is also text, not a
	 * boolean.
	 */
	public static class InsurProperty {
		public String objId;
		public String isCurrent;
		public String insuranceVendor;
		public String vendorPhone;
		public String policyNo;
		public String startTime;
		public String dueTime;
		public String serviceStaff;
		public String serviceStaffPhone;
		public String policyDetail;
		public String note;
	}
}
