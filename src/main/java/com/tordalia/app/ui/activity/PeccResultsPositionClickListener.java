/*
 * Requests the position for one result item when its map button is clicked. The item's place is
 * stored on the activity first, then loading is shown, and a getPosition request is sent with the
 * car id and the item's time, expecting a PositionBean.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.bean.PositionBean;
import com.tordalia.app.net.PackagePostData;

class PeccResultsPositionClickListener implements View.OnClickListener {
	private final PeccResultItem item;
	final PeccResultsAdapter adapter;
	
	PeccResultsPositionClickListener(PeccResultsAdapter adapter, PeccResultItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.where = this.item.where;
		adapter.activity.showLoading("getPosition");
		adapter.activity.requestNet("getPosition",
				PackagePostData.getPosition(adapter.activity.carObjId, item.when),
				PositionBean.class);
	}

}
