package com.tordalia.app.ui.widget;

/**
 * Told which item of a RadioFrame is selected, with the tag its items were set with.
 */
public interface RadioFrameListener {
	/**
	 * index counts from 0 in the order of the items. It is also called when setItems checks the
	 * first item.
	 */
	public void onTypeSelected(int index, String tag);
}
