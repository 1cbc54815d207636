package com.tordalia.app.ui.activity;

/**
 * Turning the self-ignition item on or off does what RiskCheckListener does: the addition items'
 * non-deductible cost and the totals change; before a calculation there is nothing to recalculate.
 */
class CombustionCheckListener extends RiskCheckListener {

	/**
	 * No behaviour of its own; everything comes from RiskCheckListener.
	 */
	CombustionCheckListener(RenewalCalculationActivity activity) {
		super(activity);
	}
}
