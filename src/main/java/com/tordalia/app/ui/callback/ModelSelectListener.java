package com.tordalia.app.ui.callback;

/**
 * Callback for the car style chosen in CarModelDialog.
 */
public interface ModelSelectListener {
	/**
	 * Called once for each tapped style, before CarModelDialog dismisses.
	 */
	public void onStyleSelected(CarModel model);
}
