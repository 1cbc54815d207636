/*
 * Starts OrderCarDriveActivity for the tapped store. It passes the store's id, name and sales
 * phone under the extra keys that activity reads, plus the list's productId.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.info.StoreInfo;

/**
 * Books a test drive of the shown series at the tapped store.
 */
class StoreItemClickListener implements AdapterView.OnItemClickListener {
	final BrandStoreListActivity activity;

	StoreItemClickListener(BrandStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StoreInfo store = activity.storeAdapter.getStore(position);
		Intent intent = new Intent(activity, OrderCarDriveActivity.class);
		intent.putExtra("storeId", store.storeId);
		intent.putExtra("storeName", store.storeName);
		intent.putExtra("salePhone", store.salePhone);
		// OrderCarDriveActivity keeps this as the series to test-drive.
		intent.putExtra("productId", activity.productId);
		activity.startActivity(intent);
	}
}
