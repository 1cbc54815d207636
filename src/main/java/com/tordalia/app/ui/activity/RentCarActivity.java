/*
 * Lists rental vehicles for the city held in the car cache, one page per request. onCreate builds
 * the list with a status footer, an adapter and click and scroll listeners, then loads page 0.
 * onNetSuccess turns each returned vehicle into a RentCarItem, appends it and records the current
 * page and page count. The message and error callbacks write their text into the footer.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.RentVehicleListBean;
import com.tordalia.app.bean.RentVehicleListBean.Info;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.callback.CityDialog;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/** 租车首页 */
public class RentCarActivity extends MenuPathActivity{

	
	ListView listView;
	RentCarAdapter adapter;
	CityDialog cityDialog;
	MyFootView footView;
	int currentPage;
	int totalPages;
	String rentCity;
	boolean canLoadMore=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentpager);
		setupArcMenu();
		hideActionBarIcon(R.string.carrental);
		addActionBarText(MyApplication.getCarCache().rentCityName, new RentCityListener(this));
		rentCity=MyApplication.getCarCache().rentCity;
		listView=(ListView) findViewById(R.id.listview);
		footView=new MyFootView(this);
		footView.getClickView().setOnClickListener(new FootClickListener(this));
		listView.addFooterView(footView, null, false);
		adapter=new RentCarAdapter(this,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RentCarItemClickListener(this));
		listView.setOnScrollListener(new RentCarScrollListener(this));
		loadPage(0);
		
	}
	/*查询车辆的列表*/
	void loadPage(int pageNo) {
		// Page 0 starts a fresh list, so a reload replaces the rows instead of appending; other
		// pages add below the existing rows.
		if( pageNo == 0 ) {
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
		}
		footView.showLoading();
		// Uses the current car's authId when a car is selected, otherwise the default one from the
		// car cache.
		String authID=MyApplication.getCurrentCar()==null?MyApplication.getCarCache().defaultAuthId:MyApplication.getCurrentCar().authId;
		requestNet("vehicleRentList", PackagePostData.vehicleRentList( rentCity, authID,pageNo ), RentVehicleListBean.class);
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
		// Re-arms paging after every finished request, whether it succeeded, returned a message or
		// failed.
		canLoadMore=true;
	}
	// 刷新视图 ;
	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		RentVehicleListBean carRentListBean=(RentVehicleListBean) netMessage.responsebean;
		ArrayList<Info>infos=carRentListBean.detail.vehicleList;
		currentPage=carRentListBean.pageNo;//当前页
		totalPages=carRentListBean.pages;//总页数
		int mCount=infos.size();
		// Any non-empty page shows the getalldata message in the footer; an empty page shows
		// no_data.
		if(mCount>0){
			footView.showMessage(getString(R.string.getalldata));
		}else {
			footView.showMessage(getString(R.string.no_data));
		}
		for (int i = 0; i < mCount; i++) {
			Info info=infos.get(i);
			RentCarItem item=new RentCarItem(this);
			item.recUid=info.recUid;
			item.picUrl=info.picUrl;
			item.productName=info.productName;
			item.dailyRentPrice=info.dailyRentPrice;
			item.color=info.color;
			// Adds an "L" suffix unless the text already contains "T": "1.6" becomes "1.6L", while
			// "1.4T" is kept.
			item.engineDisplacement=info.engineDisplacement.contains("T")?info.engineDisplacement:info.engineDisplacement+"L";
			adapter.getItems().add(item);
		}
		adapter.notifyDataSetChanged();
	}
	
}
