package com.tordalia.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input of a dialog that asks for one line of text. The layout may give android:hint.
 */
public class EditDialogView extends LinearLayout {
	/**
	 * The platform namespace, so the standard android:hint can be read from attrs.
	 */
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private EditText editText;

	public EditDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		if (attrs != null) {
			// A resource reference wins; a literal hint is used only when the attribute is not a
			// reference.
			int hint = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
			if (hint != 0) {
				editText.setHint(hint);
			} else if (attrs.getAttributeValue(ANDROID, "hint") != null) {
				editText.setHint(attrs.getAttributeValue(ANDROID, "hint"));
			}
		}
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The typed text, without leading and trailing spaces.
	 */
	public String getInputText() {
		// Spaces-only input gives "".
		return editText.getText().toString().trim();
	}
}
