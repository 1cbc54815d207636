package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.SelectOption;

/**
 * Shows the picked business type and keeps its number, which is sent as the record's type.
 */
class CategorySelectedListener implements OnOptionSelectedListener {
	final AddBusinessHisActivity activity;

	CategorySelectedListener(AddBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(SelectOption option) {
		// loadCategories keeps the label in code and the 1-based number in name.
		activity.categoryEdit.setText(option.code);
		// busType is what gets sent, so it must take the number; changing either line alone shows
		// or sends the wrong field.
		activity.busType = option.name;
	}
}
