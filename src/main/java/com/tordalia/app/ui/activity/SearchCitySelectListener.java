package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.CityItem;
import com.tordalia.app.ui.callback.CitySelectListener;

/**
 * Keeps the picked city for the city search and shows its name on the city button; the name also
 * goes into the (hidden) search field, which the input check reads.
 */
class SearchCitySelectListener implements CitySelectListener {
	final VehicleSearchActivity activity;

	SearchCitySelectListener(VehicleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(CityItem city) {
		activity.cityId = city.cityId;
		activity.cityName = city.cityName;
		activity.cityButton.setText(city.cityName);
		// Without this the input check would see an empty field.
		activity.searchInput.setText(city.cityName);
	}
}
