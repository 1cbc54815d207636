package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.PublicVehicleAdapter;

/**
 * Shows the tapped public car on its own map; the map screen takes it as "show_car".
 */
class PublicCarItemClickListener implements AdapterView.OnItemClickListener {
	final CarForPublicListActivity activity;

	PublicCarItemClickListener(CarForPublicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter field must hold a PublicVehicleAdapter, or this cast throws.
		PublicVehicleAdapter adapter = (PublicVehicleAdapter) activity.adapter;
		// The car goes through the application rather than the intent, under the key the map
		// screen reads.
		MyApplication.putExtra("show_car", adapter.getVehicleList().get(position));
		activity.startActivity(new Intent(activity, SingleCarForPublicMapActivity.class));
	}
}
