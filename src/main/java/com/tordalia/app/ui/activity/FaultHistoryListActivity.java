/*
 * Shows the current car's fault-code history as a paged list. loadPage requests page pageNo, and
 * onNetSuccess appends the returned codes to the FaultHistoryAdapter, taking pageNo and pages from
 * the reply.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.FaultHistoryAdapter;
import com.tordalia.app.bean.FaultListBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.rundong.R;

public class FaultHistoryListActivity extends AbstractPathLikeListActivity {

	@Override
	protected BaseAdapter createAdapter() {
		return new FaultHistoryAdapter(this, contentWidth);
	}

	@Override
	protected void loadPage() {
		if (getIntent() != null) {
			footView.showLoading();
			// The three middle arguments are passed as empty strings; only the car's objId and
			// pageNo vary between calls.
			requestNet("vehicleTroubleCodeHis", PackagePostData.getFaultHis(MyApplication.getCurrentCar().objId, "", "", "", pageNo),
					FaultListBean.class);
		}
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		FaultListBean bean = (FaultListBean) netMessage.responsebean;
		FaultHistoryAdapter pathAdapter = (FaultHistoryAdapter) adapter;

		pageNo = bean.pageNo;
		pages = bean.pages;
		pathAdapter.getList().addAll(bean.detail.troubleCodeList);
		// The footer reports no data only when the page just received was empty, even if earlier
		// pages already filled the list.
		if (bean.detail.troubleCodeList.size() > 0) {
			footView.showText(getString(R.string.getalldata));
		} else {
			footView.showText(getString(R.string.no_data));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView(R.string.fault_his_title, R.dimen.actionbar_leftbtn_width_publiccarlist);
	}

}
