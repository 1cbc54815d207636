/*
 * Opens RentCarDetailActivity for the tapped row. It passes the car's recUid and, as the screen
 * title, its product name.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped rental car's details, titled with its name.
 */
class RentCarItemClickListener implements AdapterView.OnItemClickListener {
	final RentCarActivity activity;

	RentCarItemClickListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position indexes the adapter's items directly, with no header offset.
		RentCarItem item = activity.adapter.getRentCar(position);
		Intent intent = new Intent(activity, RentCarDetailActivity.class);
		intent.putExtra("recUid", item.recUid);
		intent.putExtra("title", item.productName);
		activity.startActivity(intent);
	}
}
