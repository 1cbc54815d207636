/*
 * On a tap, records the option as the dialog's selection, calls the listener if one is set, then
 * dismisses.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

class OptionClickListener implements AdapterView.OnItemClickListener {
	final OptionSelectDialog dialog;

	OptionClickListener(OptionSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectOption option = dialog.adapter.getOption(position);
		// selected is set before the callback, so the listener can already read it through the
		// dialog.
		dialog.selected = option;
		if (dialog.listener != null) {
			dialog.listener.onOptionSelected(option);
		}
		dialog.dismiss();
	}

}
