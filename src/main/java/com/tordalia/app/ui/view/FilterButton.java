package com.tordalia.app.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * One choice of a filter row: among the FilterButtons of the same parent one at a time is
 * selected, and shows the selected background.
 */
public class FilterButton extends Button {
	/**
	 * Resource ids, 0 until setup is called.
	 */
	private int normalBackground;
	private int selectedBackground;

	public FilterButton(Context context) {
		super(context);
	}

	/**
	 * Sets the text and the backgrounds for the normal and the selected state, and shows it not
	 * selected.
	 */
	public void setup(String text, int normalBackground, int selectedBackground) {
		this.normalBackground = normalBackground;
		this.selectedBackground = selectedBackground;
		setText(text);
		setSelected(false);
		setBackgroundResource(normalBackground);
	}

	/**
	 * Selects this button and unselects the other FilterButtons of its parent. Returns false when
	 * it was already selected, so that nothing changed.
	 */
	public boolean toggle() {
		if (isSelected()) {
			return false;
		}
		// Only siblings under the same parent are unselected; a detached button just selects
		// itself.
		if (getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				// Children that are not FilterButtons are left as they are.
				if (parent.getChildAt(i) instanceof FilterButton && parent.getChildAt(i) != this) {
					FilterButton other = (FilterButton) parent.getChildAt(i);
					other.setSelected(false);
					other.setBackgroundResource(other.normalBackground);
				}
			}
		}
		setSelected(true);
		setBackgroundResource(selectedBackground);
		return true;
	}
}
