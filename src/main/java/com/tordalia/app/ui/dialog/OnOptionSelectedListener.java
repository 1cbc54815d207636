package com.tordalia.app.ui.dialog;

import android.view.View;

import com.tordalia.app.ui.callback.SelectOption;

/**
 * Receives the option picked in an OptionSelectDialog, with the view that sent it. It is also a
 * callback.OnOptionSelectedListener, so the dialog takes it as one; the dialog gives no sender, so
 * sender is then null.
 */
public interface OnOptionSelectedListener extends com.tordalia.app.ui.callback.OnOptionSelectedListener {

	public void onOptionSelected(View sender, SelectOption option);

	@Override
	public default void onOptionSelected(SelectOption option) {
		onOptionSelected(null, option);
	}
}
