package com.tordalia.app.ui.callback;

/**
 * Callback for the store tapped in StoreListDialog.
 */
public interface OnlineBookingCallback {
	/**
	 * Called once for each tapped store, before StoreListDialog dismisses.
	 */
	public void onStoreSelected(StoreItem store);
}
