/*
 * Applies a picked liability option to the renewal form and then reprices the whole form.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.SelectOption;

class ThirdPartyLiabilityPickListener implements OnOptionSelectedListener {
	final RenewalCalculationActivity activity;
	
	ThirdPartyLiabilityPickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOptionSelected(SelectOption option) {
		activity.thirdPartyLiabilityKeyText.setText(option.code);
		activity.thirdPartyLiabilityText.setText(option.name);
		// The non-comp amount is the rate times the option name read as an integer: a rate of
		// "0.15" and a name of "500000" give 75000 before formatting. A non-numeric name throws
		// NumberFormatException.
		activity.thirdPartyLiabilityNonCompText.setText(activity.priceFormat.format(
				Double.parseDouble(RenewalCalculationActivity.thirdPartyRate) * Integer.parseInt(option.name.toString())));
		activity.recalculate();
	}

}
