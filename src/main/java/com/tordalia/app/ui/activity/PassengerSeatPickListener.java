/*
 * Applies a pick from the passenger seat options to the renewal screen and then runs its
 * recalculate.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.SelectOption;

/**
 * Applies the chosen passenger seat cover and updates its non-deductible cost.
 */
class PassengerSeatPickListener implements OnOptionSelectedListener {
	final RenewalCalculationActivity activity;

	PassengerSeatPickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(SelectOption option) {
		activity.passengerSeatRiskKeyText.setText(option.code);
		activity.passengerSeatRiskText.setText(option.name);
		// The cost is rate times seat count: rate "0.5" and option name "4" give 2.0 before
		// formatting. A name that is not an integer throws here.
		activity.passengerSeatRiskNonCompText.setText(activity.priceFormat.format(
				Double.parseDouble(RenewalCalculationActivity.passengerSeatRiskRate) * Integer.parseInt(option.name)));
		activity.recalculate();
	}
}
