/*
 * Lists the stores in the user's city so the user can pick one. onCreate builds the list with a
 * status footer and an item click listener and starts the store request; onNetSuccess copies the
 * stores of the first city in the reply into the adapter and sets the footer text.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.StoreListAdapter;
import com.tordalia.app.bean.GetCityStoreListBean;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class BrandStoreListActivity extends BaseActivtiy {
	String productId;
	String brandId;

	private ListView listView;
	StoreListAdapter storeAdapter;
	private MyFootView footView;


	private void loadStores() {
		// The stores of the user's service provider in the user's city.
		requestNet("getCityStore", PackagePostData.getCityStore(MyApplication.getCarCache().vspId, MyApplication.getCarCache().cityId), GetCityStoreListBean.class);
	}

	@Override
	public void showNetMessage(OFNetMessage ofNetMessage) {
		footView.showMessage(ofNetMessage.responsebean.resultNote);
	}

	@Override
	public void onNetSuccess(OFNetMessage ofNetMessage) {
		GetCityStoreListBean cityStoreListBean = (GetCityStoreListBean) ofNetMessage.responsebean;

		int citySize = cityStoreListBean.detail.cityList.size();
		// Only the first city in the reply is used.
		if (citySize > 0) {
			ArrayList<GetCityStoreListBean.Store> storeList = cityStoreListBean.detail.cityList.get(0).storeList;

			// The adapter's list is cleared before filling, so a repeated reply replaces the rows
			// instead of adding to them.
			storeAdapter.getStores().clear();
			for (int j = 0; j < storeList.size(); j++) {
				GetCityStoreListBean.Store storeBean = storeList.get(j);

				// Only the id, name and sale phone are copied into the adapter's StoreInfo.
				StoreInfo storeInfo = new StoreInfo();
				storeInfo.storeId = storeBean.storeId;
				storeInfo.storeName = storeBean.storeName;
				storeInfo.salePhone = storeBean.salePhone;
				storeAdapter.getStores().add(storeInfo);
			}
			// An empty store list and a reply with no city both show the no-store text.
			if (storeList.size() > 0) {
				footView.showMessage(getString(R.string.getalldata));
			} else {
				footView.showMessage(getString(R.string.no4smodel));
			}
			storeAdapter.notifyDataSetChanged();

		} else {
			footView.showMessage(getString(R.string.no4smodel));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelist);

		hideActionBarIcon(R.string.select4s);
		actionBar.showBackButton();
		// brandId and productId come from the launching intent; the store request does not use
		// them.
		brandId = getIntent().getStringExtra("brandId");
		productId = getIntent().getStringExtra("productId");
		listView = (ListView) findViewById(R.id.listview);
		footView = new MyFootView(this);

		storeAdapter = new StoreListAdapter(this);
		// The footer is added before setAdapter, as in the other list screens.
		listView.addFooterView(footView, null, false);
		listView.setAdapter(storeAdapter);
		listView.setOnItemClickListener(new StoreItemClickListener(this));
		

		loadStores();
		// This runs before the reply arrives and only redraws the empty list; onNetSuccess fills
		// it later.
		storeAdapter.notifyDataSetChanged();
	}

}
