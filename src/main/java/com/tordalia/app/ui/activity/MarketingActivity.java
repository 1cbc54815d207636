/*
 * Reuses the ActivityInfoActivity list with news type "2", hides the car selector, and adds a
 * right-hand button that changes the shop; it then loads the list for the current car's authId, or
 * an empty one when there is no current car.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.callback.StoreListDialog;
import com.tordalia.rundong.R;

public class MarketingActivity extends ActivityInfoActivity {
	StoreListDialog storeDialog;

	@Override
	public String getNewsType() {
		return "2";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBarIcon(R.string.marketing_title);
		actionBar.hideCarSelector();
		actionBar.setRightButton(R.string.change_4sshop, new MarketingClickListener(this));
		loadList(MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().authId : "", "");
	}
}
