package com.tordalia.app.util;

/**
 * What the registration screen keeps for its pages: the account being made, the vehicle being
 * added, and the host (the service company) the user registers with.
 */
public interface RegisterInfoProvider {
	/**
	 * Only getters are declared for the vehicle code, VIN, login name and host fields below; this
	 * interface cannot set them.
	 */
	public String getAccount();

	public void setAccount(String account);

	public String getPassword();

	public void setPassword(String password);

	public String getMobile();

	public void setMobile(String mobile);

	public String getVerifyCode();

	public void setVerifyCode(String verifyCode);

	public String getVehicleCode();

	public String getVin();

	public String getLoginName();

	public String getPlateNo();

	public void setPlateNo(String plateNo);

	public String getHostCode();

	public String getHostName();

	public String getCorpId();

	public String getDeptId();

	public String getVehicleId();

	public void setVehicleId(String vehicleId);

	/**
	 * No matching getter is declared here; plate number reads go through getPlateNo.
	 */
	public void setLicensePlate(String licensePlate);
}
