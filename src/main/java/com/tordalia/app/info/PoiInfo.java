package com.tordalia.app.info;

/**
 * One place found by the nearby search: id, name, coordinates (text), the search's type, phone,
 * address, description, distance and picture URL.
 */
public class PoiInfo {
	public String id;
	public String name;
	public String longitude;
	public String latitude;
	public String type;
	public String tele;
	public String address;
	public String desc;
	public String distance;
	public String imageUrl;

	/**
	 * Ten String parameters, with longitude before latitude; swapping two of them still compiles
	 * but misplaces the data.
	 */
	public PoiInfo(String id, String name, String longitude, String latitude, String type, String tele, String address, String desc,
			String distance, String imageUrl) {
		this.id = id;
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
		this.type = type;
		this.tele = tele;
		this.address = address;
		this.desc = desc;
		this.distance = distance;
		this.imageUrl = imageUrl;
	}
}
