package com.tordalia.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the stop-loss coverage and days fields; each change reruns the stop-loss premium and
 * the totals.
 */
class CoverageTextWatcher implements TextWatcher {
	final RenewalCalculationActivity activity;

	CoverageTextWatcher(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Called on every edit, including a field being emptied, so recalculate sees blank and
		// partial values too.
		activity.recalculate();
		activity.additionInsuranceNonCompText.setText(activity.additionInsuranceAmount());
	}
}
