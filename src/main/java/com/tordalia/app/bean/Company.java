package com.tordalia.app.bean;

import java.util.ArrayList;

/**
 * A brand as the registration's brand picker hands it over: the brand, its model and the model's
 * styles.
 */
public class Company {
	public String brand;
	public String vModel;
	/**
	 * Null until set; nothing in this class creates the list.
	 */
	public ArrayList<Style> style;

	public static class Style {
		public String carstyle;
	}
}
