package com.tordalia.app.info;

/**
 * One brand of the brand index: its initial letter, name and logo URL ("{0}" stands for the size
 * code).
 */
public class CarBrand {
	public String id;
	public String letter;
	public String name;
	/**
	 * Replace "{0}" with a size code before loading the URL.
	 */
	public String logoUrl;
}
