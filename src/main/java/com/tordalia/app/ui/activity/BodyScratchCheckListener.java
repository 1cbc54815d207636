package com.tordalia.app.ui.activity;

/**
 * Turning the body-scratch item on or off does what RiskCheckListener does: the addition items'
 * non-deductible cost and the totals change; before a calculation there is nothing to recalculate.
 */
class BodyScratchCheckListener extends RiskCheckListener {

	BodyScratchCheckListener(RenewalCalculationActivity activity) {
		super(activity);
	}
}
