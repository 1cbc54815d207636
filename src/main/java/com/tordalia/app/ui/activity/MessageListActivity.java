/*
 * Shows the messages of one type, page by page. The msgType extra picks the title and zeroes that
 * type's unread count in MyApplication.statsMap, then the first page is requested. Each response
 * appends its messages to the adapter and stores the page number and page count the server
 * returned. A footer view shows loading, error and empty states. A new intent resets the list and
 * starts again for the new type.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.MsgListPageBean;
import com.tordalia.app.bean.MsgListPageBean.MsgItem;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.HashMap;

public class MessageListActivity extends BaseActivtiy {

	ListView listView;
	MyFootView footView;

	MessageListAdapter adapter;
	/**
	 * Sent with each request; replaced by the server's pageNo after every successful response.
	 */
	int pageNo;
	int totalPages;
	/**
	 * Set after every finished request, successful or not.
	 */
	boolean loadFinished;
	String msgType;

	/**
	 * Maps the msgType extra to a title; the keys match the first numbers given to MessageType in
	 * MessageTypeActivity, e.g. "1" with car_trouble_msg.
	 */
	static HashMap<String, Integer> msgTitleResIds = new HashMap<String,Integer>();
	static {
		msgTitleResIds.put("1", R.string.car_trouble_msg);
		msgTitleResIds.put("7", R.string.car_crash_msg);
		msgTitleResIds.put("2", R.string.car_service_msg);
		msgTitleResIds.put("8", R.string.low_voltage_msg);
		msgTitleResIds.put("9", R.string.offline_msg);
		msgTitleResIds.put("12", R.string.car_outspeed_msg);
		msgTitleResIds.put("16", R.string.car_insure_msg);
		msgTitleResIds.put("15", R.string.car_yearcheck_msg);
		msgTitleResIds.put("10", R.string.car_ispull_msg);
		msgTitleResIds.put("18", R.string.news_msg);
	}

	private void updateTitleAndRead() {
		int updatedTitle = R.string.messagealert;
		// The null check keeps an unknown type from unboxing null; such a type keeps the
		// messagealert title.
		if (msgTitleResIds.get(msgType) != null) {
			updatedTitle = msgTitleResIds.get(msgType);
		}
		hideActionBarIcon(updatedTitle);
		
		//更新
		MyApplication.statsMap.put(msgType, 0);
		MyApplication.sumStats();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagetypelist);
		msgType = this.getIntent().getStringExtra("msgType");
		updateTitleAndRead();
		listView = (ListView) this.findViewById(R.id.listView1);
		adapter = new MessageListAdapter(this, this);
		footView = new MyFootView(this);
		// Added before setAdapter and not selectable, so it shows as a status row under the list.
		listView.addFooterView(footView, null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MessageListScrollListener(this));
		requestMsgList();
	}
	
	final void requestMsgList(){
		// Shows loading in the footer, then asks for page pageNo of this msgType.
		footView.showLoading();
		this.requestNet("msgListPage", PackagePostData.msgListPage(msgType, pageNo), MsgListPageBean.class);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		footView.showMessage(netMessage.responsebean.resultNote);
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		footView.showMessage(netMessage.errors);
	}

	@Override
	public void onNetFinished(OFNetMessage netMessage) {
		super.onNetFinished(netMessage);
		loadFinished = true;
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		MsgListPageBean msgListPageBean = (MsgListPageBean) netMessage.responsebean;
		pageNo = msgListPageBean.pageNo;
		totalPages = msgListPageBean.pages;
		for (MsgItem msgItem : msgListPageBean.detail.msgList) {
			adapter.getMessages().add(msgItem);
		}
		// A page with messages removes the footer; an empty page keeps it and shows no_data.
		if(msgListPageBean.detail.msgList.size()>0){
			listView.removeFooterView(footView);
		}else{
			footView.showMessage(getString(R.string.no_data));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one, so the title, the read count and the list follow
		// its msgType; the list starts again from its first page.
		setIntent(intent);
		msgType = this.getIntent().getStringExtra("msgType");
		updateTitleAndRead();
		adapter.getMessages().clear();
		adapter.notifyDataSetChanged();
		// The footer was removed after a non-empty page, so it is put back only when absent, to
		// avoid adding it twice.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView, null, false);
		}
		pageNo = 0;
		requestMsgList();
	}
}
