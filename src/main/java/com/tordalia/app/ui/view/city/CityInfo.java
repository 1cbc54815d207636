package com.tordalia.app.ui.view.city;

/**
 * A city as the violation query uses it: its names, the plate prefix, the code sent with the query,
 * and how many trailing engine-number and VIN characters its traffic office asks for (empty when
 * not asked).
 */
public class CityInfo {
	public String provinceName;
	public String cityName;
	public String plateCode;
	public String cityCode;
	/**
	 * Counts kept as text, so they must be parsed before use.
	 */
	public String engineNoDigits;
	public String vinNoDigits;
}
