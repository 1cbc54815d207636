package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.SelectOption;

/**
 * Applies the chosen body scratch option and updates the additional insurance cost.
 */
class BodyScratchPickListener implements OnOptionSelectedListener {
	final RenewalCalculationActivity activity;

	BodyScratchPickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(SelectOption option) {
		activity.bodyScratchKeyText.setText(option.code);
		activity.bodyScratchText.setText(option.name);
		activity.additionInsuranceNonCompText.setText(activity.additionInsuranceAmount() + "");
		activity.recalculate();
	}
}
