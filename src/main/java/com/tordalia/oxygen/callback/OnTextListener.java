package com.tordalia.oxygen.callback;

/**
 * Receives a piece of text to show.
 */
public interface OnTextListener {
	/**
	 * This interface fixes neither the calling thread nor whether text may be null.
	 */
	public void onText(String text);
}
