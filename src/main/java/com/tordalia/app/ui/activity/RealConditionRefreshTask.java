/*
 * A timer task that calls requestVehicleDynamicInfo on the Timer's thread each time it runs.
 */
package com.tordalia.app.ui.activity;

import java.util.TimerTask;

class RealConditionRefreshTask extends TimerTask {
	final RealConditionAcitivity activity;

	RealConditionRefreshTask(RealConditionAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.requestVehicleDynamicInfo();
	}

}
