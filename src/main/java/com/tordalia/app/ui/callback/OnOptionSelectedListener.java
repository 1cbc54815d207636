package com.tordalia.app.ui.callback;

/**
 * Callback that OptionClickListener calls with the tapped option before dismissing.
 */
public interface OnOptionSelectedListener {
	public void onOptionSelected(SelectOption option);
}
