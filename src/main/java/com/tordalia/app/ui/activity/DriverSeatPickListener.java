/*
 * Shows the picked driver seat option's code and name, prices the option from the seat rate, and
 * then reruns the totals.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.SelectOption;

/**
 * Applies the chosen driver seat cover and updates its non-deductible cost.
 */
class DriverSeatPickListener implements OnOptionSelectedListener {
	final RenewalCalculationActivity activity;

	DriverSeatPickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(SelectOption option) {
		activity.driverSeatRiskKeyText.setText(option.code);
		activity.driverSeatRiskText.setText(option.name);
		// The cost is the rate times the option name read as an integer: a rate of 0.02 and a name
		// of 10000 give 200 before priceFormat. A name that is not an integer throws.
		activity.driverSeatRiskNonCompText.setText(activity.priceFormat.format(
				Double.parseDouble(RenewalCalculationActivity.driverSeatRiskRate) * Integer.parseInt(option.name)));
		activity.recalculate();
	}
}
