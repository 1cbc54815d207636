/*
 * Caches one SOS row's name, address and call button views so recycled rows skip findViewById.
 */
package com.tordalia.app.ui.activity;

import android.widget.Button;
import android.widget.TextView;

class HomeSOSViewHolder {
	final HomeSOSListActivity activity;
	TextView addressView;
	Button callButton;
	TextView nameView;

	HomeSOSViewHolder(final HomeSOSListActivity pHomeSOSListActivity) {
		activity = pHomeSOSListActivity;
	}
}
