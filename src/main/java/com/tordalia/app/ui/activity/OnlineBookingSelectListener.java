/*
 * Records the store picked for a booking: its id is kept in storeId and its name is shown in the
 * store label, so the two change together.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnlineBookingCallback;
import com.tordalia.app.ui.callback.StoreItem;

class OnlineBookingSelectListener implements OnlineBookingCallback {
	final OnlineBooking onlineBooking;
	
	OnlineBookingSelectListener(OnlineBooking onlineBooking) {
		this.onlineBooking = onlineBooking;
	}

	@Override
	public void onStoreSelected(StoreItem storeItem) {
		onlineBooking.storeId = storeItem.storeId;
		onlineBooking.storeNameText.setText(storeItem.storeName);
	}

}
