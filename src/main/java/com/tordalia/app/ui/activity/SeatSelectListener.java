package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.OnOptionSelectedListener;
import com.tordalia.app.ui.callback.SelectOption;

/**
 * Shows the picked seat class on its button and puts its seat number into the seat field.
 */
class SeatSelectListener implements OnOptionSelectedListener {
	final RenewalCalculationActivity activity;

	SeatSelectListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(SelectOption option) {
		// initSeatOptions keeps the label in code and the seat number in name.
		activity.seatsButton.setText(option.code);
		// The number is written into the seat field as if it had been typed.
		activity.seatNumInput.setText(option.name);
	}
}
