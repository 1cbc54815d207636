/*
 * Lets the user change their password, mobile number and city from one screen. onCreate fills the
 * name and city from the application's car cache and sends clicks on the three save buttons and
 * the city row to onClick. onClick checks the input, shows a loading indicator and sends a request
 * tagged with one of the constants. onNetSuccess finds the reply by that tag and, for phone and
 * city, writes the new values into the car cache. cityInfo is not assigned in this class, so a
 * city save goes ahead only after something outside it has set cityInfo.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.CityDialog;
import com.tordalia.app.ui.callback.CityItem;
import com.tordalia.app.ui.widget.SettingItem;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;

public class UserInfoSetActivity extends BaseActivtiy implements View.OnClickListener {

	/**
	 * These tags are the request thread names; onNetSuccess matches on them, so a send and its
	 * handler must use the same constant.
	 */
	private static final String passChange = "passChange";
	private static final String phoneChange = "phoneChange";
	private static final String cityChange = "cityChange";

	private TextView nameView;
	private EditText oldPassView, newPassView, rePassView;
	private Button alterPassButton, phoneButton, cityButton;
	/**
	 * Shows the cached city name. Clicking it opens the city dialog rather than saving anything.
	 */
	SettingItem citySelect;
	private EditText phoneView;
	private CityDialog cityDialog;
	/**
	 * Holds the chosen city. It is read when the request is built and read again when the reply
	 * arrives.
	 */
	CityItem cityInfo;

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		// The base handling runs first, then the branch for this reply's tag.
		super.onNetSuccess(netMessage);
		String threadName = netMessage.threadName;

		if (passChange.equals(threadName)) {// 修改密码
			showMessageOnUi(getString(R.string.passSuss));
		} else if (phoneChange.equals(threadName)) {// 修改手机
			// The number sent travels with the request, so an edit made before the reply is not
			// cached.
			MyApplication.getCarCache().mobile = (String) netMessage.object;
			showMessageOnUi(getString(R.string.phoneSuss));
		} else if (cityChange.equals(threadName)) {// 修改城市
			// All four city and province fields are copied together so the cache keeps one
			// matching pair of city and province.
			MyApplication.getCarCache().cityId = cityInfo.cityId;
			MyApplication.getCarCache().cityName = cityInfo.cityName;
			MyApplication.getCarCache().provinceId = cityInfo.provinceId;
			MyApplication.getCarCache().provinceName = cityInfo.provinceName;
			showMessageOnUi(getString(R.string.citySuss));
		}
	}

	@Override
	public void onClick(View view) {
		// Branches are chosen by view id, so the four clickable views need distinct ids.
		if (view.getId() == alterPassButton.getId()) {// 修改密码
			String nameS = nameView.getText().toString();
			String oldPass = oldPassView.getText().toString();
			String newPass = newPassView.getText().toString();
			String rePass = rePassView.getText().toString();
			// Only the first failing check shows a message, in field order, so a click reports one
			// problem at a time.
			if (DensityUtil.isEmpty(nameS)) {
				showMessageOnUi(getString(R.string.inputName));
			} else if (DensityUtil.isEmpty(oldPass)) {
				showMessageOnUi(getString(R.string.inputOldPass));
			} else if (DensityUtil.isEmpty(newPass)) {
				showMessageOnUi(getString(R.string.inputNewPass));
			} else if (DensityUtil.isEmpty(rePass)) {
				showMessageOnUi(getString(R.string.inputRePass));
			} else if (newPass.length() < 6 || rePass.length() < 6) {
				showMessageOnUi(getString(R.string.passLessThan6));
			} else if (!newPass.equals(rePass)) {
				showMessageOnUi(getString(R.string.passNotSame));
			} else {
				showLoading(getString(R.string.doingNow), passChange);
				sendRequest(passChange, PackagePostData.changePassword(nameS, oldPass, newPass), null);
			}

		} else if (view.getId() == phoneButton.getId()) {// 保存手机号
			String phone = phoneView.getText().toString();
			if (DensityUtil.isEmpty(phone)) {
				showMessageOnUi(getString(R.string.input11));
			} else if (phone.length() != 11 || !StringUtils.isNumeric(phone)) {
				showMessageOnUi(getString(R.string.phoneOnlyNum));
			} else {
				showLoading(getString(R.string.doingNow), passChange);
				String savePhoneUrl = "http://api.example:19080/saasapi/saasapi";
				requestNet("", phoneChange, savePhoneUrl, PackagePostData.updateUserInfoMobile(MyApplication.getCarCache().username, phone), null, phone);
			}

		} else if (view.getId() == cityButton.getId()) {// 保存城市
			// A null selection, a null cityId and an empty cityId all show the select-city prompt.
			if (cityInfo == null || cityInfo.cityId == null || cityInfo.cityId.equals("")) {
				showMessageOnUi(getString(R.string.selectCity));
			} else {
				showLoading(getString(R.string.doingNow), cityChange);
				String saveCityUrl = "http://api.example:19080/saasapi/saasapi";
				sendRequest(cityChange, saveCityUrl, PackagePostData.updateUserInfoCity(cityInfo.cityId, cityInfo.provinceId, MyApplication
						.getCarCache().username), null);
			}

		} else if (view.getId() == citySelect.getId()) {// 选择城市
			// The dialog is created on first use and then reused, so its listener is set only
			// once.
			if (cityDialog == null) {
				cityDialog = new CityDialog(this, "");
				cityDialog.setListener(new CitySelectListener(this));
			}
			cityDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_view);
		setActionBarTitle(getString(R.string.userinfomodiy));
		nameView = (TextView) findViewById(R.id.nameText);
		// The name shown here is the cached username, and it is the name the password change
		// sends.
		nameView.setText(MyApplication.getCarCache().username);

		oldPassView = (EditText) findViewById(R.id.oldPassEdit);
		newPassView = (EditText) findViewById(R.id.newPassEdit);
		rePassView = (EditText) findViewById(R.id.rePassEdit);
		alterPassButton = (Button) findViewById(R.id.alterPassButton);
		alterPassButton.setOnClickListener(this);

		phoneView = (EditText) findViewById(R.id.phoneEdit);
		phoneButton = (Button) findViewById(R.id.phoneButton);
		phoneButton.setOnClickListener(this);

		citySelect = (SettingItem) findViewById(R.id.citySelect);
		citySelect.setValue(MyApplication.getCarCache().cityName);
		citySelect.setOnClickListener(this);
		cityButton = (Button) findViewById(R.id.cityButton);
		cityButton.setOnClickListener(this);
	}
}
