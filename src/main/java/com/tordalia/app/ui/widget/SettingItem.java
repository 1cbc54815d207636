/*
 * Builds a settings row in code: a name label that takes the spare width, then a value label and
 * an arrow at the right edge. The name is read straight from the layout's android:text attribute,
 * and the value is filled in later through setValue.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings list: its name (the layout's android:text) on the left, then a value and
 * an arrow on the right. The whole row is clickable.
 */
public class SettingItem extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private TextView valueView;

	public SettingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		// 12dp in pixels, e.g. 24 at density 2; halved, it is also the gap before the arrow.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		// The default is applied only when the layout gave no left and top padding.
		if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
			setPadding(padding, padding, padding, padding);
		}

		TextView nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (attrs != null) {
			// A string resource reference comes back as its id; literal text gives 0 here and is
			// read as a plain string instead.
			int text = attrs.getAttributeResourceValue(ANDROID, "text", 0);
			if (text != 0) {
				nameView.setText(text);
			} else if (attrs.getAttributeValue(ANDROID, "text") != null) {
				nameView.setText(attrs.getAttributeValue(ANDROID, "text"));
			}
		}
		// Zero width with weight 1 lets the name fill whatever the value and arrow leave, pushing
		// them to the right.
		addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView arrowView = new TextView(context);
		arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		arrowView.setText("\u203A");
		arrowView.setPadding(padding / 2, 0, 0, 0);
		addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setValue(String value) {
		valueView.setText(value);
	}
}
