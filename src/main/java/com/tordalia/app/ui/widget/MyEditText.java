/*
 * Builds a horizontal row of a hidden prefix TextView and a borderless single-line EditText taking
 * the remaining width, then applies the android: attributes the layout gives. getText and
 * getInputText return only the typed part, while getFullText puts the prefix in front. One
 * internal TextWatcher passes the three TextWatcher calls on to the listener set with
 * setEditListener and, after each change, also calls onEditTextChanged with the whole input. A
 * listener set later still gets the calls because the watcher reads the field each time. The
 * setters with near-matching names act on the same EditText.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line input with an optional fixed prefix before it, such as the province character of a
 * plate. The input is the part the user types; the full text is the prefix followed by the input.
 * The layout may give android:hint, android:text, android:inputType and android:maxLength.
 */
public class MyEditText extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private TextView prefixView;
	private EditText editText;
	private EditTextListener editListener;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		prefixView = new TextView(context);
		// Hidden until setPrefix gets a non-empty text; without a prefix, getFullText is just the
		// input.
		prefixView.setVisibility(GONE);
		addView(prefixView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setBackgroundDrawable(null);
		// Width 0 with weight 1 lets the input fill whatever room the prefix leaves.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		if (attrs != null) {
			// A resource reference is used first, then a literal value; with neither, no hint is
			// set.
			int hint = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
			if (hint != 0) {
				editText.setHint(hint);
			} else if (attrs.getAttributeValue(ANDROID, "hint") != null) {
				editText.setHint(attrs.getAttributeValue(ANDROID, "hint"));
			}
			int text = attrs.getAttributeResourceValue(ANDROID, "text", 0);
			if (text != 0) {
				editText.setText(text);
			} else if (attrs.getAttributeValue(ANDROID, "text") != null) {
				editText.setText(attrs.getAttributeValue(ANDROID, "text"));
			}
			// TYPE_NULL is also the default for a missing attribute, so an explicit inputType of
			// none is ignored.
			int inputType = attrs.getAttributeIntValue(ANDROID, "inputType", InputType.TYPE_NULL);
			if (inputType != InputType.TYPE_NULL) {
				editText.setInputType(inputType);
			}
			// -1 means no maxLength was given; 0 is applied and lets no character in.
			int maxLength = attrs.getAttributeIntValue(ANDROID, "maxLength", -1);
			if (maxLength >= 0) {
				setMaxLength(maxLength);
			}
		}

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (editListener != null) {
					editListener.beforeTextChanged(s, start, count, after);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (editListener != null) {
					editListener.onTextChanged(s, start, before, count);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editListener != null) {
					editListener.afterTextChanged(s);
					// Comes after afterTextChanged and carries the input without the prefix.
					editListener.onEditTextChanged(MyEditText.this, s.toString());
				}
			}
		});
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditListener(EditTextListener listener) {
		editListener = listener;
	}

	public void setMaxLength(int maxLength) {
		// Replaces every filter on the input, so other InputFilters set through getEditText() are
		// dropped.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	public void setEditInputType(int type) {
		editText.setInputType(type);
	}

	public void setInputTextColor(int color) {
		editText.setTextColor(color);
	}

	public void setHint(CharSequence hint) {
		editText.setHint(hint);
	}

	public void setHint(int hintId) {
		editText.setHint(hintId);
	}

	public void setHintResource(int hintId) {
		editText.setHint(hintId);
	}

	/**
	 * The fixed text before the input; an empty prefix is hidden.
	 */
	public void setPrefix(String prefix) {
		prefixView.setText(prefix);
		prefixView.setVisibility(prefix == null || prefix.length() == 0 ? GONE : VISIBLE);
	}

	/**
	 * Sets the input, with the cursor at its end.
	 */
	public void setText(CharSequence text) {
		editText.setText(text);
		editText.setSelection(editText.getText().length());
	}

	public void setInputText(CharSequence text) {
		setText(text);
	}

	public String getText() {
		return editText.getText().toString();
	}

	public String getInputText() {
		return editText.getText().toString();
	}

	public String getFullText() {
		// Prefix "AB" with input "123" gives "AB123".
		return prefixView.getText().toString() + editText.getText().toString();
	}

	public void clearInput() {
		// Clears only the typed part; the prefix stays, and the listener is called as for any
		// other change.
		editText.setText("");
	}

	public int getInputSelectionStart() {
		return editText.getSelectionStart();
	}

	public int getInputSelectionEnd() {
		return editText.getSelectionEnd();
	}

	public void setInputSelection(int index) {
		// The index must lie within the current input length, or EditText throws.
		editText.setSelection(index);
	}

	/**
	 * A box that cannot take focus cannot be typed into.
	 */
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		// The View constructor may call this before the input exists.
		if (editText != null) {
			// Touch focus is what lets a tap place the cursor in the input, so both flags follow
			// the box.
			editText.setFocusable(focusable);
			editText.setFocusableInTouchMode(focusable);
		}
	}
}
