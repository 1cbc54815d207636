package com.tordalia.app.bean;

/**
 * One of the user's own cars, as the server lists it (availableObjList's privateList) and as the
 * car list is cached under the "mycars" preference; MyApplication keeps the current one.
 */
public class CarInfo {
	public String objId;
	public String authId;
	public String brandId;
	public String vspId;
	public String lpno;
	public String idName;
	public String picture;
	public String engineNumber;
	public String vin;
	public String policyNo;
	public String consultPhone;
	public String designateDriverPhone;
	public String rescuePhone;
	public double latitude;
	public double longitude;
	public float direction;
	public int ispublic;
	public int invisibleStatus;

	/**
	 * The plate followed by the car's own name in brackets, or the plate alone when the car has no
	 * name.
	 */
	public String getLpnoName() {
		// A null plate shows as empty, so lpno null with idName "A" gives "(A)".
		String plate = (lpno == null) ? "" : lpno;
		if (idName == null || idName.length() == 0) {
			return plate;
		}
		return plate + "(" + idName + ")";
	}
}
