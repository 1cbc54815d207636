/*
 * Runs the renewal recalculation on click unless the basic inputs are all blank.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.tordalia.rundong.R;

class RenewalCalculationClickListener implements View.OnClickListener {
	
	final RenewalCalculationActivity activity;
	
	RenewalCalculationClickListener(RenewalCalculationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The prompt appears only when the seat number, price and start date are all blank; one
		// filled field is enough to recalculate.
		if (RenewalCalculationActivity.isBlank(activity.basicSeatNum) && 
				RenewalCalculationActivity.isBlank(activity.basicPrice) && 
				RenewalCalculationActivity.isBlank(activity.basicStartDate)) {
			Toast.makeText(activity, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
		} else {
			activity.recalculate();
		}
	}

}
