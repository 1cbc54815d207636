package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.app.ui.callback.CityDialog;
import com.tordalia.app.ui.callback.CityItem;
import com.tordalia.app.ui.callback.CitySelectListener;

/**
 * The city button of the rental list: opens the city picker, built on first use, then keeps the
 * picked city as the rental city and loads its cars from the first page.
 */
class RentCityListener implements View.OnClickListener, CitySelectListener {
	final RentCarActivity activity;

	RentCityListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Built once and reused, with this listener as its city listener.
		if (activity.cityDialog == null) {
			activity.cityDialog = new CityDialog(activity, "");
			activity.cityDialog.setListener(this);
		}
		activity.cityDialog.show();
	}

	@Override
	public void onCitySelected(CityItem city) {
		activity.rentCity = city.cityId;
		// Both the id and the name are stored, and commit writes them before the list reloads.
		UserPrefs.getDefaultPreferences(activity).edit().putString("rentCity", city.cityId).putString("rentCityName", city.cityName).commit();
		// A new city means a new list, so loading starts again at page 0.
		activity.loadPage(0);
	}
}
