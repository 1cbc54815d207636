package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * Radio buttons laid out in rows of a given number of columns, of which one is checked at a
 * time. Setting new items checks the first one.
 */
public class RadioFrame extends LinearLayout {
	private RadioFrameListener listener;
	private final ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();
	private String tag;

	public RadioFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setListener(RadioFrameListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the buttons with one per item, columns to a row; the listener hears the tag with
	 * each selection.
	 */
	public void setItems(String[] items, int columns, String tag) {
		// The tag is stored first, because checking the first button at the end already reports it
		// to the listener.
		this.tag = tag;
		removeAllViews();
		buttons.clear();
		LinearLayout row = null;
		for (int i = 0; i < items.length; i++) {
			// columns must be above 0; i % 0 throws ArithmeticException. A new row starts every
			// columns items.
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			final int index = i;
			RadioButton button = new RadioButton(getContext());
			button.setText(items[i]);
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						select(index);
					}
				}
			});
			buttons.add(button);
			// Width 0 with weight 1 gives every column the same width.
			row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// The last row is filled up so every column keeps the same width.
		for (int i = items.length; row != null && i % columns != 0; i++) {
			// Fillers only, e.g. 5 items in 3 columns get one empty cell.
			row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
		}
		if (!buttons.isEmpty()) {
			// This goes through select(0), so the listener hears index 0 with the new tag.
			buttons.get(0).setChecked(true);
		}
	}

	private void select(int index) {
		for (int i = 0; i < buttons.size(); i++) {
			// Unchecking another button does not call select again, since select runs only when a
			// button becomes checked.
			if (i != index && buttons.get(i).isChecked()) {
				buttons.get(i).setChecked(false);
			}
		}
		if (listener != null) {
			listener.onTypeSelected(index, tag);
		}
	}
}
