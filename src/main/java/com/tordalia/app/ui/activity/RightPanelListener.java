/*
 * Forwards the sliding panel's open and close events unchanged to the statistics activity's
 * handlers of the same name.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.oxygen.xthird.slidingpanel.PanelListener;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;

/**
 * Hands the ranking panel's open and close events to the activity.
 */
class RightPanelListener implements PanelListener {
	final StatisticsChartActivity activity;

	RightPanelListener(StatisticsChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {
		activity.onPanelOpened(panel);
	}

	@Override
	public void onPanelClosed(SlidingPanel panel) {
		activity.onPanelClosed(panel);
	}
}
