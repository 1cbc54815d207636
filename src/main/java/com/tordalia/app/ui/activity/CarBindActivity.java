/*
 * Shows a paged list of the vehicles granted to the user, and opens a per-vehicle screen when a
 * row is tapped. onCreate builds the list with a footer and requests page 0. onNetSuccess puts
 * each non-empty page into the static vehicleList, replacing it on page 0 and appending
 * afterwards, and sets canLoadMore from the server's page count. onScroll then advances
 * currentPage and requests the next page once the last row is visible. A RESULT_OK for request
 * code 100 from the opened screen only redraws the rows.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.VehicleAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class CarBindActivity extends BaseActivtiy implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private MyFootView footView;
    /**
     * Static, so it is shared by every instance of this activity and outlives it; page 0 replaces
     * the reference, while later pages append to it.
     */
    public static ArrayList<VehicleBean.Vehicle> vehicleList;
    /**
     * Set only by onNetSuccess, to currentPage < totalPages - 1, and cleared by onScroll before it
     * requests a page.
     */
    private boolean canLoadMore;
    private ListView listView;

    public VehicleAdapter adapter;
    /**
     * Zero-based page index; with totalPages 3 the pages requested are 0, 1 and 2.
     */
    private int currentPage = 0;
    private int totalPages = 0;

    /**
     * Requests the page held in currentPage under the thread name "carBind", which onNetSuccess
     * matches on.
     */
    public void loadVehicleList() {
        footView.showLoading();
        requestNet("carBind", PackagePostData.getGrantedVehicleList(currentPage), VehicleBean.class);
    }

    @Override
    public void showNetMessage(OFNetMessage netMessage) {
        // Both the server-message and error replies empty the adapter and show the no-data footer,
        // but the static vehicleList keeps whatever it held.
        adapter.setVehicleList(null);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        footView.showMessage(getString(R.string.noData));
    }

    @Override
    public void showNetError(OFNetMessage netMessage) {
        adapter.setVehicleList(null);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        footView.showMessage(getString(R.string.noData));
    }

    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        super.onNetSuccess(netMessage);
        if ("carBind".equals(netMessage.threadName)) {
            VehicleBean carBean = (VehicleBean) netMessage.responsebean;
            // Only a non-empty response replaces the list, or adds to it after the first page, so
            // an empty page keeps the earlier vehicles.
            if (carBean != null && carBean.detail.vehicleList != null && carBean.detail.vehicleList.size() > 0) {
                if (currentPage > 0) {
                    vehicleList.addAll(carBean.detail.vehicleList);
                } else {
                    vehicleList = carBean.detail.vehicleList;
                }
            }
            // Example: currentPage 0 and pages 3 give canLoadMore true; on currentPage 2 the test
            // 2 < 2 is false and paging stops.
            totalPages = netMessage.rjson.pages;
            canLoadMore = currentPage < totalPages - 1;
            adapter.setVehicleList(vehicleList);
            adapter.notifyDataSetChanged();
            // The footer reflects the whole accumulated list, not just this page, so an empty
            // later page still shows getalldata.
            if (vehicleList != null && vehicleList.size() > 0) {
                footView.showMessage(getString(R.string.getalldata));
            } else {
                footView.showMessage(getString(R.string.noMessage));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches startActivityForResult in onItemClick; no request is sent, so
        // the rows are redrawn from the adapter's current vehicles.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.carbind_main);
        setActionBarTitle(getString(R.string.vechilemanage));
        addActionBarRightIcon(R.string.addvehicle_title, new AddVehicleListener(this));
        listView = (ListView) findViewById(R.id.carInfoListView);
        listView.setOnScrollListener(this);
        footView = new MyFootView(this);
        // The footer is not selectable and is added before setAdapter, which older Android
        // versions require for footer views.
        listView.addFooterView(footView, null, false);
        adapter = new VehicleAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadVehicleList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // An isbind of exactly "0" opens CarSetNoActivity; any other value opens
        // CarSetHasActivity.
        if (adapter.getVehicle(position).isbind.equals("0")) {
            intent = new Intent(this, CarSetNoActivity.class);
        } else {
            intent = new Intent(this, CarSetHasActivity.class);
        }
        // The vehicle and the adapter itself go through MyApplication under VehicleAdapter's keys,
        // not through Intent extras.
        MyApplication.putExtra(VehicleAdapter.KEY_VEHICLE, adapter.getVehicle(position));
        MyApplication.putExtra(VehicleAdapter.KEY_ADAPTER, adapter);
        startActivityForResult(intent, 100);
    }

    // loads the next page once the list is scrolled to its end
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging fires only when the last row is visible, the current page is not the last one,
        // and canLoadMore is set; canLoadMore is cleared first so one scroll sends one request for the
        // next page.
        if (totalItemCount > 0
                && currentPage != totalPages - 1
                && (firstVisibleItem + visibleItemCount >= totalItemCount && canLoadMore)) {
            canLoadMore = false;
            // Incrementing before the request makes loadVehicleList send the next page, and makes
            // onNetSuccess append rather than replace because currentPage is now above 0.
            currentPage++;
            loadVehicleList();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
