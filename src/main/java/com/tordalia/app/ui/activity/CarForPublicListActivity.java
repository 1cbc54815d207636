/*
 * Lists public vehicles near the point given by the intent's "latitude" and "longitude" extras,
 * one page at a time, on top of AbstractPathLikeListActivity. That base supplies listView,
 * footView, adapter, pageNo, pages and canLoadMore. loadPage requests the page in pageNo.
 * onNetSuccess appends the returned vehicles to the adapter's list and takes pageNo and pages from
 * the reply. refresh empties the list and starts again from page 0.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.tordalia.app.adapter.PublicVehicleAdapter;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.rundong.R;

public class CarForPublicListActivity extends AbstractPathLikeListActivity {

    @Override
    protected BaseAdapter createAdapter() {
        return new PublicVehicleAdapter(this, contentWidth);
    }

    @Override
    protected void loadPage() {
        super.showLoading("findVehicleListByPoint");
        // Without an intent no request is sent, although showLoading has already run.
        if (getIntent() != null) {
            String longitude = getIntent().getStringExtra("longitude");
            String latitude = getIntent().getStringExtra("latitude");
            footView.showLoading();
            requestNet("findVehicleListByPoint", PackagePostData.findVehicleListByPoint(latitude, longitude, pageNo), VehicleListBean.class);
        }
    }

    protected void refresh() {
        // The paging state and the adapter's list are reset before the request because
        // onNetSuccess only appends.
        canLoadMore = false;
        pageNo = 0;
        PublicVehicleAdapter sadapter = (PublicVehicleAdapter) adapter;
        sadapter.getVehicleList().clear();
        sadapter.notifyDataSetChanged();
        loadPage();
    }

    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        VehicleListBean value = (VehicleListBean) netMessage.responsebean;
        PublicVehicleAdapter sadapter = (PublicVehicleAdapter) adapter;
        // The page counters come from the reply, so the next request follows the server's pageNo
        // rather than a local counter.
        pageNo = value.pageNo;
        pages = value.pages;

        for (VehicleListBean.Vehicle vl : value.detail.vehicleList) {
            sadapter.getVehicleList().add(vl);
        }
        // The footer text depends only on this page, so an empty later page shows no_data even
        // though earlier rows remain listed.
        if (value.detail.vehicleList.size() > 0) {
            footView.showMessage(getString(R.string.getalldata));
        } else {
            footView.showMessage(getString(R.string.no_data));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init content list view
        super.initListView(R.string.public_car_list_title, R.dimen.actionbar_leftbtn_width_publiccarlist);
        listView.setOnItemClickListener(new PublicCarItemClickListener(this));

        actionBar.setActionBarListener(new PublicCarActionBarListener(this));

    }
}
