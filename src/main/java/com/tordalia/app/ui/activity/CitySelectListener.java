package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.CityItem;

/**
 * Keeps the city picked in the dialog for the save button and shows its name.
 */
class CitySelectListener implements com.tordalia.app.ui.callback.CitySelectListener {
	final UserInfoSetActivity activity;

	CitySelectListener(UserInfoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(CityItem city) {
		// The whole item is kept for the save button; the box shows only its name.
		activity.cityInfo = city;
		activity.citySelect.setValue(city.cityName);
	}
}
