package com.tordalia.app.ui.activity;

/**
 * Turning the wading item on or off does what RiskCheckListener does: the addition items'
 * non-deductible cost and the totals change; before a calculation there is nothing to recalculate.
 */
class WadingLossCheckListener extends RiskCheckListener {

	WadingLossCheckListener(RenewalCalculationActivity activity) {
		super(activity);
	}
}
