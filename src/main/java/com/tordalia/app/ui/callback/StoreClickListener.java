/*
 * Tap handler for the list in StoreListDialog; it reads the dialog's adapter and listener at each
 * tap, so a listener set later is still used.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped store to the listener, then always dismisses.
 */
class StoreClickListener implements AdapterView.OnItemClickListener {
	final StoreListDialog dialog;

	StoreClickListener(StoreListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is passed unchanged as the adapter row.
		StoreItem store = dialog.adapter.getStore(position);
		if (dialog.listener != null) {
			dialog.listener.onStoreSelected(store);
		}
		dialog.dismiss();
	}
}
