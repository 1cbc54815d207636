/*
 * Base for news list screens filtered by a type that each subclass returns from getNewsType.
 * onCreate builds the list with a status footer and item and scroll listeners. loadList(storeId,
 * brandId) requests page pageNo and clears the rows first when pageNo is 0, and onNetSuccess
 * appends the returned rows and takes pageNo and pages from the reply. resetList sends the next
 * loadList back to page 0.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.app.adapter.ActivityInfoAdapter;
import com.tordalia.app.bean.ActivityInfoBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public abstract class ActivityInfoActivity extends MenuPathActivity {

	private final int pageSize = 10;
	boolean canLoadMore = true;
	String newsType;
	private ListView listView;
	private ActivityInfoAdapter adapter;
	private MyFootView footView;
	int pageNo = 0;
	int pages = 0;

	public abstract String getNewsType();

	/**
	 * Putting the footer back and resetting the adapter returns the list to the top; pageNo 0
	 * makes the next loadList clear the old rows.
	 */
	public void resetList() {
		listView.removeFooterView(footView);
		listView.addFooterView(footView, null, false); // 重新添加底部提示
		listView.setAdapter(adapter);
		pageNo = 0;
		canLoadMore = true;
	}

	@Override
	public void showNetError(OFNetMessage ofNetMessage) {
		footView.showMessage(ofNetMessage.errors);

	}

	@Override
	public void showNetMessage(OFNetMessage ofNetMessage) {
		footView.showMessage(ofNetMessage.responsebean.resultNote);
	}

	@Override
	public void onNetFinished(OFNetMessage ofNetMessage) {
		canLoadMore = true;
		super.onNetFinished(ofNetMessage);
	}

	@Override
	public void onNetSuccess(OFNetMessage ofNetMessage) {
		ActivityInfoBean activityInfoBean = (ActivityInfoBean) ofNetMessage.responsebean;
		// The reply's own page numbers replace the local ones.
		pageNo = activityInfoBean.pageNo;
		pages = activityInfoBean.pages;

		ArrayList<ActivityInfoBean.BrandsNews> brandsNewsArr = activityInfoBean.detail.historyList;

		int listLen = brandsNewsArr.size();
		for (ActivityInfoBean.BrandsNews brandsNews : brandsNewsArr) {
			adapter.getList().add(brandsNews);
		}
		// listLen counts only this reply, so an empty later page shows the no-information text
		// below rows already loaded.
		if (listLen > 0) {
			footView.showMessage(getString(R.string.getalldata));
			adapter.notifyDataSetChanged();
		} else{
			footView.showMessage("没有信息");
		}
	}

	public void loadList(String storeId, String brandId) {
		if ((pageNo == 0)) {
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}
		footView.showLoading();
		// newsType is set in onCreate, so this must be called after it.
		requestNet("getActivityInfoList", PackagePostData.cmsList4zt(newsType, brandId, storeId, pageNo), ActivityInfoBean.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo);
		setupArcMenu();

		newsType = getNewsType();

		listView = (ListView) findViewById(R.id.listview);
		adapter = new ActivityInfoAdapter(this);

		footView = new MyFootView(this);

		listView.addFooterView(footView, null, false); // 添加底部提示
		listView.setAdapter(adapter);

		footView.showLoading();// 通知数据加载中。。。
		listView.setOnItemClickListener(new ActivityInfoItemClickListener(this)); // 指定列表项的被单击后的监听器

		listView.setOnScrollListener(new ActivityInfoScrollListener(this)); // 指定列表的滚动监听器
	}
}
