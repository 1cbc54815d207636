package com.tordalia.app.ui.widget;

import android.text.TextWatcher;

/**
 * Watches the text of a MyEditText: the TextWatcher calls, then the whole new text.
 */
public interface EditTextListener extends TextWatcher {
	/**
	 * Called after afterTextChanged, with the input only, never the prefix.
	 */
	public void onEditTextChanged(MyEditText editText, String text);
}
