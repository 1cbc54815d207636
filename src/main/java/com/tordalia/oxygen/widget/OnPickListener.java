package com.tordalia.oxygen.widget;

/**
 * Receives the value picked in a picker dialog, already formatted as text.
 */
public interface OnPickListener {
	/**
	 * DateTimePicker calls it only on OK, with text in its mode's format.
	 */
	public void onPick(String value);
}
