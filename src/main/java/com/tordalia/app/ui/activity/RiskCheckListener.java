package com.tordalia.app.ui.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.tordalia.rundong.R;

/**
 * Turning the glass-breakage item on or off changes the addition items' non-deductible cost and the totals;
 * before a calculation there is nothing to recalculate.
 */
class RiskCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RenewalCalculationActivity activity;

	RiskCheckListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The prompt shows only when all three basic fields are blank; any one filled is enough to
		// recalculate.
		if (RenewalCalculationActivity.isBlank(activity.basicSeatNum) && RenewalCalculationActivity.isBlank(activity.basicPrice)
				&& RenewalCalculationActivity.isBlank(activity.basicStartDate)) {
			Toast.makeText(activity, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
		} else {
			// The addition cost is set before the totals are worked out again.
			activity.additionInsuranceNonCompText.setText(activity.additionInsuranceAmount());
			activity.recalculate();
		}
	}
}
