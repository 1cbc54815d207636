package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.tordalia.rundong.R;

/**
 * Asks for the premiums once seats, price and start date are all filled; these become the basic
 * params that later changes recalculate from.
 */
class CalculateClickListener implements View.OnClickListener {
	final RenewalCalculationActivity activity;

	CalculateClickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String seatNum = activity.seatNumInput.getText().toString().trim();
		String price = activity.priceInput.getText().toString().trim();
		String startDate = activity.startDateInput.getText().toString().trim();
		// All three must be non-blank after trimming; otherwise a prompt is shown and nothing is
		// stored or requested.
		if (RenewalCalculationActivity.isBlank(seatNum) || RenewalCalculationActivity.isBlank(price) || RenewalCalculationActivity.isBlank(startDate)) {
			Toast.makeText(activity, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored before the request, so later recalculations start from these values rather than
		// from the fields' current text.
		activity.basicSeatNum = seatNum;
		activity.basicPrice = price;
		activity.basicStartDate = startDate;
		activity.requestCalculation(seatNum, price, startDate);
	}
}
