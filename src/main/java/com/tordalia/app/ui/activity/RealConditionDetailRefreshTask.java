/*
 * A timer task that asks the detail screen to request its HTML each time it runs, on the Timer's
 * own thread.
 */
package com.tordalia.app.ui.activity;

import java.util.TimerTask;

class RealConditionDetailRefreshTask extends TimerTask {
	final RealConditionDetailActivity activity;

	RealConditionDetailRefreshTask(RealConditionDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.requestDetailHtml();
	}

}
