/*
 * Opens the single-car map for a tapped row. The row's item is handed over through MyApplication's
 * extra store under show_car, not through the intent.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.MyApplication;

class CarIngrantedItemClickListener implements AdapterView.OnItemClickListener {
	final CarIngrantedListActivity activity;

	public void onItemClick(final AdapterView<?> view, final View arg1, final int position, final long arg3) {
		final Intent intent = new Intent(activity, SingleCarMapActivity.class);
		MyApplication.putExtra("show_car", activity.vehicleAdapter.getItem(position));
		// The screen is started for result, so its result comes back to this list activity's
		// onActivityResult with request code 1000.
		activity.startActivityForResult(intent, 1000);
	}

	CarIngrantedItemClickListener(final CarIngrantedListActivity pCarIngrantedListActivity) {
		activity = pCarIngrantedListActivity;
	}
}
