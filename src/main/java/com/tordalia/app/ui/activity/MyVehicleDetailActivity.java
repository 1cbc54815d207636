/*
 * Shows the current vehicle's properties on three tabbed fragments and reloads them when another
 * car is selected or a child screen returns RESULT_OK. At start it requests the vehicle's
 * properties and the insurance company list. onNetSuccess routes each reply by thread name, hands
 * the same property bean to every fragment, and writes the company list into VehicleDictionary's
 * shared arrays.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.InsuranceCorpListBean;
import com.tordalia.app.bean.InsuranceCorpListBean.CorpInfo;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.VehicleInsurInfoFragment;
import com.tordalia.app.ui.fragment.VehilceBaseInfoFragment;
import com.tordalia.app.ui.fragment.VehilceSaleInfoFragment;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.xthird.viewpage.TabPageIndicator;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class MyVehicleDetailActivity extends BaseActivtiy implements CarSelectListener
{

	/**
	 * Static, so every instance shares the titles loaded by the latest onCreate.
	 */
	static String[] tabTitles;
	FragmentPagerAdapter pagerAdapter;

	VehilceBaseInfoFragment baseInfoFragment;
	VehilceSaleInfoFragment saleInfoFragment;
	VehicleInsurInfoFragment insuranceFragment;

	int tabPosition;

	/**
	 * Fragments in tab order: base, sale, insurance. The list is filled only when a current car
	 * exists.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Car whose properties are requested; each car selection replaces it before the reload.
	 */
	private String vehicleId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vehicledetail);

		// Without a current car only the message is shown, and no fragments, pager or requests are
		// set up.
		if (MyApplication.getCurrentCar() == null)
		{
			Toast.makeText(MyVehicleDetailActivity.this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
		}
		else
		{
			vehicleId = MyApplication.getCurrentCar().objId;
			setActionBarTitle(MyApplication.getCurrentCar().getLpnoName());

			setMenuNavigation();

			addActionBarRightIcon(R.string.edit, new MyVehicleDetailClickListener(this));
			actionBar.setCarSelectListener(this);

			baseInfoFragment = new VehilceBaseInfoFragment();
			saleInfoFragment = new VehilceSaleInfoFragment();
			insuranceFragment = new VehicleInsurInfoFragment();

			fragments.add(baseInfoFragment);
			fragments.add(saleInfoFragment);
			fragments.add(insuranceFragment);

			tabTitles = getResources().getStringArray(R.array.tabtitles);

			pagerAdapter = new MyVehicleDetailPagerAdapter(this, getSupportFragmentManager());
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);

			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(pager);

			indicator.setCurrentItem(0);

			indicator.setOnPageChangeListener(new MyVehicleDetailPageChangeListener(this));
			// The property request and the insurance company request both go out at start. Their
			// responses are handled separately in onNetSuccess.
			reloadVehicle();

			requestInsuranceCorps();

		}
	}

	/**
	 * Replaces the shared insurance company arrays, adding one leading entry. For two companies
	 * both arrays have length 3: index 0 is the empty entry, and indexes 1 and 2 take list items 0
	 * and 1.
	 */
	private void loadInsuranceCorps(OFBaseBean responsebean)
	{
		int i, len;
		InsuranceCorpListBean corpListBean = (InsuranceCorpListBean) responsebean;
		ArrayList<CorpInfo> insuranceCorpList = corpListBean.detail.corpList;
		len = insuranceCorpList.size();
		VehicleDictionary.insuranceCorpIds = new String[len + 1];
		VehicleDictionary.insuranceCorpNames = new String[len + 1];
		// first entry stands for "not set"
		VehicleDictionary.insuranceCorpIds[0] = "";
		VehicleDictionary.insuranceCorpNames[0]=getString(R.string.no_setvalue);
		for (i = 1; i <= len; i++)
		{
			CorpInfo corpInfo = insuranceCorpList.get(i-1);
			VehicleDictionary.insuranceCorpIds[i] = corpInfo.corpId;
			VehicleDictionary.insuranceCorpNames[i] = corpInfo.name;
		}

	}

	private void requestInsuranceCorps()
	{
		requestNet("insuranceCorpList", PackagePostData.getAllInsuranceCorpList(), InsuranceCorpListBean.class);
	}

	public void reloadVehicle()
	{
		requestVehicleProperty(vehicleId);
	}

	@Override
	public void onCarSelected(CarInfo carInfo)
	{
		vehicleId = carInfo.objId;
		// The title here uses idName, while onCreate uses getLpnoName of the current car.
		this.setActionBarTitle(carInfo.idName);
		reloadVehicle();
	}

	public void requestVehicleProperty(String vehicleId)
	{
		showLoading("", "vehicleProperty");
		requestNet("vehicleProperty", PackagePostData.vehicleProperty(DensityUtil.normalize(vehicleId)), VehiclePropertyBean.class);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage)
	{
		// Each fragment gets the bean through setProperty before its fillData call.
		if ("vehicleProperty".equals(netMessage.threadName))
		{
			VehiclePropertyBean propertyBean = (VehiclePropertyBean) netMessage.responsebean;
			baseInfoFragment.setProperty(propertyBean);
			baseInfoFragment.fillData();
			saleInfoFragment.setProperty(propertyBean);
			saleInfoFragment.fillData();
			insuranceFragment.setProperty(propertyBean);
			insuranceFragment.fillData();
		}
		else if ("insuranceCorpList".equals(netMessage.threadName))
		{
			loadInsuranceCorps(netMessage.responsebean);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any child screen that returns RESULT_OK triggers a
		// reload, such as the edit screen after a save.
		if (resultCode == Activity.RESULT_OK)
		{
			reloadVehicle();
		}
	}
}
