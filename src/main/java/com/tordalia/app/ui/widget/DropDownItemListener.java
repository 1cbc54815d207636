package com.tordalia.app.ui.widget;

/**
 * Told which row of a drop-down list was tapped.
 */
public interface DropDownItemListener {
	/**
	 * id is the value behind name in the same row.
	 */
	public void onClick(DropDownBox box, int index, String name, String id);
}
