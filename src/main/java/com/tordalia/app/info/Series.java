package com.tordalia.app.info;

/**
 * One series of a brand, listed under a header (headerText, such as the maker's name), with its
 * picture URL ("{0}" stands for the size code) and price text.
 */
public class Series {
	public String id;
	public String headerText;
	public String name;
	public String imageUrl;
	public String price;

	/**
	 * Equal header texts give equal ids, so rows under one header share it.
	 */
	public int headerId() {
		return headerText == null ? 0 : headerText.hashCode();
	}
}
