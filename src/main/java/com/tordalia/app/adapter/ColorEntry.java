/*
 * Holds one colour option of a style: its name, hex colour, picture URL and tip text.
 */
package com.tordalia.app.adapter;

public class ColorEntry {
	final StyleDetailAdapter owner;
	public ColorEntry(StyleDetailAdapter owner) {
		this.owner = owner;
	}
	public String name;
	public String colorHex;
	public String imageUrl;
	public String tip;
}
