package com.tordalia.app.ui.activity;

/**
 * Turning the stop-loss item on or off does what RiskCheckListener does: the addition items'
 * non-deductible cost and the totals change; before a calculation there is nothing to recalculate.
 */
class StopLossCheckListener extends RiskCheckListener {

	/**
	 * Only names the stop-loss item; every behaviour comes from RiskCheckListener.
	 */
	StopLossCheckListener(RenewalCalculationActivity activity) {
		super(activity);
	}
}
