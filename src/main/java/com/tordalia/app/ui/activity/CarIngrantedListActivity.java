/*
 * Shows a paged list of vehicles granted to the user, requested together with the device's
 * latitude and longitude from the Baidu location client. refresh empties the list, resets paging
 * and restarts location; according to its comment, the list is requested once a position is known.
 * loadPage sends the request for pageNo, or falls back to refresh while no latitude is known.
 * onNetSuccess appends each page and stores the page number and count from the reply. needRefresh,
 * set by setNeedRefresh or by a return from request 1000, makes onResume run refresh once.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordalia.app.adapter.GrantedVehicleAdapter;
import com.tordalia.app.bean.GrantedVehicleListBean;
import com.tordalia.app.bean.GrantedVehicleListBean.GrantedVehicle;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

public class CarIngrantedListActivity extends BaseActivtiy {

    private ListView listView;
    GrantedVehicleAdapter vehicleAdapter;
    MyFootView footView;
    int pageNo, pageCount;

    String latitude, longitude;
    private com.baidu.location.LocationClient locationClient;
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_car_list);
        setMenuNavigation();
        hideActionBarIcon(R.string.grant_car_list);
        // The same width sets the left action-bar button and is handed to the adapter.
        int width = getResources().getDimensionPixelSize(R.dimen.actionbar_leftbtn_width_publiccarlist);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionBar.getLeftButton().getLayoutParams();
        lp.width = width;
        actionBar.getLeftButton().setLayoutParams(lp);
        actionBar.setLeftButtonListener(new CarIngrantedRetryClickListener(this));
        vehicleAdapter = new GrantedVehicleAdapter(this, width);
        footView = new MyFootView(this);
        footView.getRetryView().setOnClickListener(new CarIngrantedSearchClickListener(this));
        listView = (ListView) findViewById(R.id.listview);
        listView.addFooterView(footView, null, false);

        listView.setAdapter(vehicleAdapter);
        listView.setOnItemClickListener(new CarIngrantedItemClickListener(this));
        listView.setOnScrollListener(new CarIngrantedScrollListener(this));

        // The client is built on the application context and is stopped in onPause whenever it is
        // running.
        locationClient = new com.baidu.location.LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new CarIngrantedLocationListener(this));

        refresh();

    }

    /**
     * If latitude is unset, this falls back to a full refresh. Otherwise it requests page pageNo.
     */
    final void loadPage() {
        // The loading state is shown before the latitude check, so it also appears on the refresh
        // path.
        showLoading("grantToMeVehicleList");
        if (latitude == null) {
            refresh();
        } else {
            footView.setFootLoading();
            requestNet("grantToMeVehicleList", PackagePostData.getGrantedToMeVehicleList(latitude, longitude, pageNo), GrantedVehicleListBean.class);
        }
    }

    /**
     * False from refresh until a reply finishes in onNetFinished, whatever the outcome.
     */
    boolean requestDone;

    /**
     * Applied again on every refresh, just before the client is restarted.
     */
    private void setLocationOption() {
        com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
        option.setCoorType("bd09ll");// 设置定位结果类型为bd09ll，百度经纬度坐标
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setScanSpan(0);
        option.setPriority(2);
        option.disableCache(true);
        locationClient.setLocOption(option);
    }

    public void refresh() {
        requestDone = false;
        setLocationOption();
        // Resetting pageNo to 0 and emptying the list means the next page received is appended
        // onto an empty list.
        pageNo = 0;
        vehicleAdapter.getList().clear();
        vehicleAdapter.notifyDataSetChanged();
        footView.setFootLoading();

        // restart location; the list is requested once a position is known
        locationClient.stop();
        locationClient.start();
    }

    @Override
    public void showNetMessage(OFNetMessage message) {
        footView.setFootText(message.responsebean.resultNote);
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void showNetError(OFNetMessage message) {
        // On the first page the footer shows the error state with the error text; on later pages
        // it shows the reply's note instead.
        if (pageNo == 0) {
            footView.setFootError(message.errors);
        } else {
            footView.setFootText(message.responsebean.resultNote);
        }
    }

    @Override
    public void onNetFinished(OFNetMessage message) {
        super.onNetFinished(message);
        // Marks the request done on success and on failure alike.
        requestDone = true;
    }

    @Override
    public void onNetSuccess(OFNetMessage message) {
        GrantedVehicleListBean base = (GrantedVehicleListBean) message.responsebean;
        // Page number and count come from the server, not from local counting.
        pageNo = base.pageNo;
        pageCount = base.pages;
        for (GrantedVehicle vehicle : base.detail.vehicleList) {
            vehicleAdapter.getList().add(vehicle);
        }
        // The footer text reflects only this page: a later page with no vehicles shows no_data
        // even when earlier rows are listed.
        if (base.detail.vehicleList.size() > 0) {
            footView.setFootText(getString(R.string.getalldata));
        } else {
            footView.setFootText(getString(R.string.no_data));
        }
        vehicleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from request 1000 marks the list stale, whatever the result code; the reload
        // happens in onResume.
        if (requestCode == 1000){
        	needRefresh=true;
        }
    }
    
	@Override
	public void onPause() {
		super.onPause();
		if (locationClient.isStarted())
			locationClient.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before refresh, so one mark causes one reload.
		if (needRefresh) {
			needRefresh = false;
			refresh();
		}
	}
    

}
