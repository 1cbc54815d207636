/*
 * Shows one rental vehicle. onCreate builds a picture pager and a two-column info list whose left
 * labels come from a string array, then sends a "vehicleRentDetail" request for the recUid extra.
 * When the reply arrives, onNetSuccess adds the non-empty picture URLs to the pager and writes a
 * formatted value into the right column of each of the eleven rows by fixed index. The owner's
 * mobile number from that reply is kept in ownerPhone, which the action bar's rent button dials.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.adapter.PicPagerAdapter;
import com.tordalia.app.adapter.TwoItemAdapter;
import com.tordalia.app.adapter.TwoItemEntry;
import com.tordalia.app.bean.RentVehicleInfoBean;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.app.util.StringUtils;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;
import com.tordalia.rundong.R;

public class RentCarDetailActivity extends BaseActivtiy
{

	ViewPager picPager;
	PicPagerAdapter picAdapter;
	ListView listView;
	TwoItemAdapter infoAdapter;
	String[] leftLabels;
	/**
	 * Set only in onNetSuccess; until the reply arrives, the rent button passes null to
	 * DensityUtil.dial.
	 */
	String ownerPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentcardetail);
		hideActionBarIcon(R.string.detail);
		actionBar.clearButtons();
		// The listener reads ownerPhone when the button is tapped, not when it is created, so it
		// dials the number from the latest reply.
		addActionBarRightIcon(R.string.rentcar, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DensityUtil.dial(RentCarDetailActivity.this, ownerPhone);
			}
		});
		// The order of R.array.tablelefts must match the row indexes 0..10 used in onNetSuccess;
		// the array needs at least 11 entries.
		leftLabels = getResources().getStringArray(R.array.tablelefts);
		((TextView)findViewById(R.id.txt_vehicletype)).setText(getIntent().getStringExtra("title"));
		// 详情
		picPager = (ViewPager)findViewById(R.id.secondcarpager);
		picAdapter = new PicPagerAdapter(this);
		picPager.setAdapter(picAdapter);
		((CirclePageIndicator)findViewById(R.id.indicator)).setViewPager(picPager);
		listView = (ListView)findViewById(R.id.listview);

		infoAdapter = new TwoItemAdapter(this);
		listView.setAdapter(infoAdapter);
		// Rows are created before the request is sent, so setRightText in onNetSuccess has rows
		// to write into.
		fillInfoList();

		requestDetail(getIntent().getStringExtra("recUid"));
	}

	/**
	 * Adds one row per label with only the left text set; the right text is filled in later by
	 * index, so row i made here is the target of setRightText(i, ...).
	 */
	private void fillInfoList()
	{
		for (int i = 0; i < leftLabels.length; i++)
		{
			TwoItemEntry info = new TwoItemEntry(infoAdapter);
			info.leftText = leftLabels[i];
			infoAdapter.getItems().add(info);
		}
		infoAdapter.notifyDataSetChanged();
	}

	private void requestDetail(String recUid)
	{
		showLoading("", "vehicleRentDetail");

		// One tag, "vehicleRentDetail", names both the loading indicator and the request; the
		// reply is parsed into RentVehicleInfoBean and handled in onNetSuccess.
		requestNet("vehicleRentDetail", PackagePostData.vehicleRentDetail(recUid), RentVehicleInfoBean.class);

	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage)
	{
		RentVehicleInfoBean vehicleRentDetail = (RentVehicleInfoBean)netMessage.responsebean;
		// Empty URLs are skipped, so the pager's page count equals the number of non-empty
		// entries; for example, {"a", "", "b"} gives two pages.
		if (vehicleRentDetail.detail.picUrl.length > 0)
		{
			for (String pic : vehicleRentDetail.detail.picUrl)
			{
				if (!StringUtils.isEmpty(pic))
				{
					picAdapter.getUrls().add(pic);
				}
			}
		}
		picAdapter.notifyDataSetChanged();

		ownerPhone = vehicleRentDetail.detail.mobilephone;
		// Each price is joined with a unit string resource; for example, a dailyRentPrice of 200
		// shows "200" followed by the per-day unit text.
		infoAdapter.setRightText(0, String.valueOf(vehicleRentDetail.detail.dailyRentPrice) + getString(R.string.yuanoneday1));
		infoAdapter.setRightText(1, String.valueOf(vehicleRentDetail.detail.monthRentPrice) + getString(R.string.yuan1));
		infoAdapter.setRightText(2, vehicleRentDetail.detail.color);
		String engine = vehicleRentDetail.detail.engineDisplacement;
		// A displacement that contains "T" is shown as is, and any other value gets an "L" suffix,
		// so "1.6" becomes "1.6L" while "1.4T" stays "1.4T".
		if (vehicleRentDetail.detail.engineDisplacement.contains("T"))
		{
		}
		else
		{
			engine += "L";
		}
		infoAdapter.setRightText(3, engine);
		// The transmission and drive mode codes are turned into display names through
		// VehicleDictionary's paired key and name arrays.
		infoAdapter.setRightText(4, VehicleDictionary.getName(vehicleRentDetail.detail.transmissionType, VehicleDictionary.transmissionKeys, VehicleDictionary.transmissionNames));
		infoAdapter.setRightText(5, vehicleRentDetail.detail.cityName);
		infoAdapter.setRightText(6, String.valueOf(vehicleRentDetail.detail.deposit) + getString(R.string.yuan1));
		infoAdapter.setRightText(7, String.valueOf(vehicleRentDetail.detail.timeoutPrice) + getString(R.string.yuanonehour1));
		infoAdapter.setRightText(8, String.valueOf(vehicleRentDetail.detail.mileoutPrice) + getString(R.string.yuanonekm1));
		infoAdapter.setRightText(9, VehicleDictionary.getName(vehicleRentDetail.detail.driveMode, VehicleDictionary.driveKeys, VehicleDictionary.driveNames));
		infoAdapter.setRightText(10, vehicleRentDetail.detail.vehicleDesc);

		infoAdapter.notifyDataSetChanged();
	}
}
