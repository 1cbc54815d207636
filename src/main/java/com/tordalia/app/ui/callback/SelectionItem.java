/*
 * Code and name pair chosen in a VehicleDialog, tied to that dialog.
 */
package com.tordalia.app.ui.callback;

public class SelectionItem {
	public String code;
	public String name;
	final VehicleDialog owner;

	public SelectionItem(VehicleDialog owner) {
		super();
		this.owner = owner;
	}
}
