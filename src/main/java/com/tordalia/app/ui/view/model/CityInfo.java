package com.tordalia.app.ui.view.model;

/**
 * One city row of the violation city list, read from the raw pecc resource: its province (index
 * and label), name, code, and the engine-number (ein) and VIN digits its traffic office asks for.
 */
public class CityInfo {
	/**
	 * groupIndex and groupLabel place the city under its province.
	 */
	public int groupIndex;
	public String groupLabel;
	public String name;
	public String code;
	public String ein;
	public String vin;
}
