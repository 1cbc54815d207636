/*
 * ListDialog subclass whose loadItems fills four fixed fuel-grade entries locally, each pairing a
 * numeric value with a display label.
 */
package com.tordalia.app.ui.callback;

import android.content.Context;

public class FuelTypeDialog extends ListDialog {

	public FuelTypeDialog(Context context, String title) {
		super(context, title);
	}

	@Override
	public void loadItems() {
		// Cleared first so repeated calls don't duplicate the entries.
		items.clear();

		ListItem item0 = new ListItem(this);
		item0.value = "0";
		item0.label = "0#(柴油)";
		items.add(item0);

		ListItem item1 = new ListItem(this);
		item1.value = "90";
		item1.label = "90#(京89#)";
		items.add(item1);

		ListItem item2 = new ListItem(this);
		item2.value = "93";
		item2.label = "93#(京92#)";
		items.add(item2);

		ListItem item3 = new ListItem(this);
		item3.value = "97";
		item3.label = "97#(京95#)";
		items.add(item3);

		// The loading footer is removed at once, since the data needs no request.
		listView.removeFooterView(footView);
		adapter.notifyDataSetChanged();
	}

}
