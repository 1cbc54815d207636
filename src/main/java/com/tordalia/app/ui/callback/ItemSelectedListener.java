package com.tordalia.app.ui.callback;

/**
 * Callback that receives the SelectionItem the user picked.
 */
public interface ItemSelectedListener {
	public abstract void onItemSelected(SelectionItem selection);
}
