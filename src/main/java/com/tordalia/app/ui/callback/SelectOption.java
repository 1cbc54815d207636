/*
 * Plain option with a code and a display name, either of which OptionAdapter can show.
 */
package com.tordalia.app.ui.callback;

public class SelectOption {
	public String code;
	public String name;

	public SelectOption() {

	}

	public SelectOption(String code, String name) {
		super();
		this.code = code;
		this.name = name;
	}
}
