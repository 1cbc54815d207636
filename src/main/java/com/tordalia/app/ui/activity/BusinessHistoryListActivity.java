/*
 * Paged list of business history entries for one car, built on AbstractPathLikeListActivity.
 * carObjId starts as the current car and changes through onCarSelected; either that or a 1000
 * result from AddBusinessHisActivity calls reloadList, which empties the rows and loads page 0
 * again. onNetSuccess appends each page and takes pageNo and pages from the reply.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.BusinessHisAdapter;
import com.tordalia.app.bean.BusinessHisListBean;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.rundong.R;

public class BusinessHistoryListActivity extends AbstractPathLikeListActivity  implements CarSelectListener {

	private String carObjId;

	/**
	 * Resetting pageNo to 0 before loadPage makes the request start over from the first page.
	 */
	private void reloadList() {
		pageNo = 0;
		BusinessHisAdapter businessHisAdapter = ((BusinessHisAdapter) adapter);
		businessHisAdapter.getList().clear();
		businessHisAdapter.notifyDataSetChanged();
		loadPage();
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new BusinessHisAdapter(BusinessHistoryListActivity.this, contentWidth);
	}

	@Override
	public void onCarSelected(CarInfo carInfo) {
		carObjId = carInfo.objId;
		reloadList();
	}

	@Override
	protected void loadPage() {
		footView.showLoading();
		// Both the footer and a loading indicator tagged with the request name are shown.
		showLoading("vehicleBusinessHisList");
		requestNet("vehicleBusinessHisList", PackagePostData.findVehicleBusinessHisList(carObjId, "", pageNo), BusinessHisListBean.class);
	}

	@Override
	public void onNetSuccess(OFNetMessage ofNetMessage) {
		BusinessHisListBean myBusinessBean = (BusinessHisListBean) ofNetMessage.responsebean;
		BusinessHisAdapter businessHisAdapter = ((BusinessHisAdapter) adapter);
		pageNo = myBusinessBean.pageNo;
		pages = myBusinessBean.pages;
		for (BusinessHisListBean.Business business : myBusinessBean.detail.vehicleBusinessHisList) {
			businessHisAdapter.getList().add(business);
		}
		if (myBusinessBean.detail.vehicleBusinessHisList.size() > 0) {
			footView.showMessage(getString(R.string.getalldata));
		} else {
			footView.showMessage(getString(R.string.no_data));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches the result set by AddBusinessHisActivity after a save; the request code is not
		// checked.
		if (resultCode == 1000) {
			reloadList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// carObjId must be set before initListView, because initListView calls loadPage.
		carObjId = MyApplication.getCurrentCar().objId;
		setMenuNavigation();
		actionBar.setCarSelectListener(this);
		initListView(R.string.business_his_title, R.dimen.actionbar_leftbtn_width_publiccarlist);
		addActionBarRightIcon(R.string.business_his_add_btn, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent addIntent = new Intent(BusinessHistoryListActivity.this, AddBusinessHisActivity.class);
				// Request code 1000; onActivityResult reacts only to the 1000 result code.
				startActivityForResult(addIntent, 1000);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
