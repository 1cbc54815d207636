/*
 * Dialog listing stores grouped by city under sticky headers. Unlike the brand and model dialogs,
 * the constructor does not load anything. show() starts the request only while stores is empty, so
 * reopening after a successful load reuses the cached list. StoreListHandler fills stores, hides
 * the progress bar and refreshes StickyStoreAdapter, and StoreClickListener handles taps.
 */
package com.tordalia.app.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.GetCityStoreListBean;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class StoreListDialog extends Dialog {
	Context context;
	TextView titleView;
	StickyListHeadersListView stickyList;
	ProgressBar progressBar;
	String source;
	StickyStoreAdapter adapter;
	/**
	 * Flat list of stores that StoreListHandler fills city by city and the adapter reads by
	 * position.
	 */
	ArrayList<StoreItem> stores = new ArrayList<StoreItem>();
	OnlineBookingCallback listener;

	public StoreListDialog(Context context, String source) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.source = source;
		setContentView(R.layout.dialog_citystorelist);
		setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.dialogtitle);
		titleView.setText(R.string.p_select4s);
		stickyList = (StickyListHeadersListView) findViewById(R.id.stickylistview);
		progressBar = (ProgressBar) findViewById(R.id.dialog_progressbar);
		adapter = new StickyStoreAdapter(this);
		stickyList.setAdapter(adapter);
		stickyList.setOnItemClickListener(new StoreClickListener(this));
	}

	private void loadStores() {
		// The progress bar stays visible until StoreListHandler hides it on success or failure.
		progressBar.setVisibility(View.VISIBLE);
		// Each request gets a fresh ThreadGroup named after this class.
		ThreadGroup requestGroup = new ThreadGroup(getClass().getName());
		OFNetWorkThread workerThread = new OFNetWorkThread(requestGroup, "getCityStore", new StoreListHandler(this));
		// vspId stays empty when no current car is set, while userId is read from the car cache
		// either way.
		String vspId = "";
		if (MyApplication.getCurrentCar() != null) {
			vspId = MyApplication.getCurrentCar().vspId;
		}
		workerThread.post("http://server.example:19080/saasapi/saasapi", GetCityStoreListBean.class,
				PackagePostData.getCityStore(vspId, MyApplication.getCarCache().userId), null);
	}

	public void setOnStoreSelectedListener(OnlineBookingCallback callback) {
		this.listener = callback;
	}

	@Override
	public void show() {
		// A reply with no cities leaves stores empty, so the next show() sends the request again.
		if (stores.size() <= 0) {
			loadStores();
		}
		super.show();
	}

}
