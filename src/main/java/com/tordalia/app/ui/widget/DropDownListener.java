package com.tordalia.app.ui.widget;

/**
 * Told when a DropDownBox gets a new selection.
 */
public interface DropDownListener {
	/**
	 * index is the row; name and id are names[index] and ids[index] of the box's adapter.
	 */
	public void onClick(DropDownBox box, int index, String name, String id);
}
