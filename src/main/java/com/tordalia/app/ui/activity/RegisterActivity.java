/*
 * Hosts the registration flow in a pager of fragments and acts as their RegisterInfoProvider.
 * Values entered on one page, such as account, password, mobile, verify code, plate, VIN and
 * vehicle id, are kept in its fields for later pages. Intent extras choose the starting page and a
 * login name. Starting on page 1 requests vehicle info for the cached username, and the response
 * stores the bean and its VIN. Company, department and host values are not stored here but read
 * from MyApplication's car cache on each call.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.RegisterBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.BindingVehicleFragment;
import com.tordalia.app.ui.fragment.RegisterFragment;
import com.tordalia.app.ui.fragment.VehicleInfoFragment;
import com.tordalia.app.ui.widget.CustomViewPager;
import com.tordalia.app.util.RegisterInfoProvider;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;

public class RegisterActivity extends BaseActivtiy implements RegisterInfoProvider {

	RegisterPagerAdapter pagerAdapter;

	RegisterFragment registerFragment;
	VehicleInfoFragment vehicleInfoFragment;
	BindingVehicleFragment bindingVehicleFragment;

	CustomViewPager pager;

	String account;
	String password;
	String mobile;
	String verifyCode;
	String vehicleCode;
	String vin;
	String plateNo;
	String vehicleId;
	/**
	 * Static, so the value outlives this activity and is shared by every instance; onCreate
	 * overwrites it only with a non-empty extra.
	 */
	public static String loginName = "";
	public static String loginActivityName = "LoginActivity";

	RegisterBean registerBean;

	int initialPage = 0;

	/***
	 * 获取车辆信息
	 */
	public void requestVehicleInfo() {
		showLoading("", "getVehicleInfo");
		// The username comes from the application's car cache, not from the account field.
		requestNet("getVehicleInfo", PackagePostData.ztGetVehicleInfo(MyApplication.getCarCache().username), RegisterBean.class);
	}

	public void setRegisterBean(RegisterBean bean) {
		this.registerBean = bean;
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {

	}

	@Override
	public String getAccount() {
		// Falls back to the cached username and keeps it, so later calls return that value even if
		// the cache changes.
		if (StringUtils.isEmpty(account))
			account = MyApplication.getCarCache().username;
		return account;
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {

	}

	@Override
	public void setAccount(String user) {
		this.account = user;
	}

	@Override
	public String getPassword() {
		StringUtils.isEmpty(password);
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getMobile() {
		StringUtils.isEmpty(mobile);
		return mobile;
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		RegisterBean bean = (RegisterBean) netMessage.responsebean;
		setRegisterBean(bean);
		setVin(bean.detail.register.vin);
		// Stores the fragment at pager index 1, taken from the adapter, in the vehicleInfoFragment
		// field.
		vehicleInfoFragment = (VehicleInfoFragment) pagerAdapter.getFragment(1);
	}

	@Override
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String getVerifyCode() {
		StringUtils.isEmpty(verifyCode);
		return verifyCode;
	}

	@Override
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	@Override
	public String getVehicleCode() {
		StringUtils.isEmpty(vehicleCode);
		return vehicleCode;
	}

	/***
	 * 车架号
	 */
	public void setVin(String vin) {
		this.vin = vin;
	}

	@Override
	public String getVin() {

		return this.vin;
	}

	@Override
	public void setPlateNo(String plateNumber) {
		this.plateNo = plateNumber;
	}

	@Override
	public String getLoginName() {
		return loginName;
	}

	/**
	 * The service company and store of the account: the new account's, once it has signed up.
	 */
	@Override
	public String getHostCode() {
		return MyApplication.getCarCache().corpId;
	}

	@Override
	public String getHostName() {
		return MyApplication.getCarCache().corpName;
	}

	@Override
	public String getCorpId() {
		return MyApplication.getCarCache().corpId;
	}

	@Override
	public String getDeptId() {
		return MyApplication.getCarCache().deptId;
	}

	@Override
	public String getVehicleId() {
		return vehicleId;
	}

	@Override
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	@Override
	public void setLicensePlate(String licensePlate) {
		// Writes the same field as setPlateNo, so whichever setter is called last wins.
		this.plateNo = licensePlate;
	}

	@Override
	public String getPlateNo() {
		return plateNo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_pager);
		hideActionBarIcon(R.string.register_title);
		actionBar.hideCarSelector();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// getInt returns 0 when the extra is absent, so the pager then opens on the first
			// page.
			initialPage = b.getInt("pagerItem");
			if (!StringUtils.isEmpty(b.getString("login"))) {
				loginName = b.getString("login");
			}
		}
		pagerAdapter = new RegisterPagerAdapter(this, getSupportFragmentManager(), this);
		pager = (CustomViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(initialPage);
		pager.setPagingEnabled(false);
		pager.setOnTouchListener(new RegisterTouchListener(this));
		pager.setOnPageChangeListener(new RegisterPageChangeListener(this));
		// Opening directly on page 1 sends the vehicle info request at once; its response is
		// handled in onNetSuccess.
		if (initialPage == 1) {
			requestVehicleInfo();
		}
	}

}
