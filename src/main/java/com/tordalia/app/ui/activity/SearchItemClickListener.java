package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a found vehicle puts the keyboard away, so the whole result list can be seen.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final VehicleSearchActivity activity;

	SearchItemClickListener(VehicleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the keyboard is hidden; the tap opens nothing.
		activity.hideSoftKeyboard(activity.searchInput);
	}
}
