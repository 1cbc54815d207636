package com.tordalia.app.ui.callback;

/**
 * Callback for the city tapped in CityDialog.
 */
public interface CitySelectListener {
	/**
	 * Receives the city of the tapped row.
	 */
	public void onCitySelected(CityItem city);
}
