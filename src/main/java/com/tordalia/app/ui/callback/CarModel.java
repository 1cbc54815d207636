/*
 * Selectable car style holding an id and a display name, tied to the dialog that built it.
 */
package com.tordalia.app.ui.callback;

public class CarModel {
	public String id;
	public String name;
	final CarModelDialog dialog;

	public CarModel(CarModelDialog dialog) {
		super();
		this.dialog = dialog;
	}
}
