package com.tordalia.app.ui.activity;

/**
 * Loads the figures and charts of the car just selected, shortly after the selection.
 */
class DelayedLoadRunnable implements Runnable {
	final StatisticsChartActivity activity;

	DelayedLoadRunnable(StatisticsChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The same two loads as a month pick, in the same order.
		activity.loadFuelStatistics();
		activity.loadMonthStatistics();
	}
}
