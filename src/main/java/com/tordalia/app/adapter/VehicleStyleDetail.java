package com.tordalia.app.adapter;

import java.util.ArrayList;

/**
 * One row of a car style's details: type 0 the colours with their pictures, type 1 the body
 * dimensions, any other type a key and value under headerText. Rows of one type share a header.
 */
public class VehicleStyleDetail {
	public int type;
	public String headerText;
	/**
	 * colors and dimensions are both created with every row, so they are never null, whatever the
	 * type.
	 */
	public ArrayList<ColorEntry> colors = new ArrayList<ColorEntry>();
	public Dimensions dimensions = new Dimensions();
	public String key;
	public String value;

	/**
	 * Body dimensions, in millimetres, and angles in degrees, as text.
	 */
	public static class Dimensions {
		public String length;
		public String width;
		public String height;
		public String frontTread;
		public String backTread;
		public String wheelBase;
		public String nearCorner;
		public String awayCorner;
		public String minGapFromEarth;
	}
}
