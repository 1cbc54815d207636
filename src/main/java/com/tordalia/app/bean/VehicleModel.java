package com.tordalia.app.bean;

/**
 * A model as the registration's model picker hands it over, with its style.
 */
public class VehicleModel {
	/**
	 * A plain holder; both values pass through exactly as the picker gave them.
	 */
	public String vModel;
	public String carStyle;
}
