/*
 * When run, calls showDialogWithTitle with the hud_gethomepager string and the key firstPageData.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.rundong.R;

class HomePageLoadTask implements Runnable {
	final HomePageActivity activity;

	public void run() {
		activity.showDialogWithTitle(R.string.hud_gethomepager, "firstPageData");
	}

	HomePageLoadTask(final HomePageActivity pHomePageActivity) {
		activity = pHomePageActivity;
	}
}
