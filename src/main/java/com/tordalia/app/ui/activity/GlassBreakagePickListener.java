/*
 * Applies a picked breakage option to the renewal form and then reprices the whole form.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.SelectOption;

class GlassBreakagePickListener implements OnOptionSelectedListener {
	final RenewalCalculationActivity activity;
	
	GlassBreakagePickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOptionSelected(SelectOption option) {
		activity.riskOfBreakageKeyText.setText(option.code);
		activity.riskOfBreakageText.setText(option.name);
		// The option's code and name are shown first, then the derived extra amount, and
		// recalculate runs last, after the other three fields are set.
		activity.additionInsuranceNonCompText.setText(activity.additionInsuranceAmount() + "");
		activity.recalculate();
	}

}
