package com.tordalia.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tordalia.app.bean.CarInfo;
import com.tordalia.oxygen.json.JsonUtils;

import java.util.ArrayList;

/**
 * The signed-in user's values from the default preferences, kept as fields and read again
 * whenever the preferences change.
 */
public class UserPrefs implements SharedPreferences.OnSharedPreferenceChangeListener {
	public String username, password, userId, mobile, nickName, realName, email, userType;
	public String corpId, corpName, deptId, deptName, provinceId, provinceName, cityId, cityName;
	public String longitude, latitude, defaultPrivObjId, privLpno, privIdName, pushId;
	public String operatorDeptId, operatorCorpId, vspId, authId, isBind;
	public String brandId, cityCode, defaultAuthId, gid, rentCity, rentCityName, vehicleId, vehicleTypeId;
	/** 1 until the first-run help was shown to this user. */
	public int firstRunFlag;
	/** The user's cars, stored as JSON under "mycars". */
	public ArrayList<CarInfo> carList, cars;

	public static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public UserPrefs(SharedPreferences preferences) {
		preferences.registerOnSharedPreferenceChangeListener(this);
		load(preferences);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		load(preferences);
	}

	private void load(SharedPreferences p) {
		username = p.getString("username", null);
		password = p.getString("password", null);
		userId = p.getString("userId", null);
		mobile = p.getString("mobile", null);
		nickName = p.getString("nickName", null);
		realName = p.getString("realName", null);
		email = p.getString("email", null);
		userType = p.getString("userType", null);
		corpId = p.getString("corpId", null);
		corpName = p.getString("corpName", null);
		deptId = p.getString("deptId", null);
		deptName = p.getString("deptName", null);
		provinceId = p.getString("provinceId", null);
		provinceName = p.getString("provinceName", null);
		cityId = p.getString("cityId", null);
		cityName = p.getString("cityName", null);
		longitude = p.getString("longitude", null);
		latitude = p.getString("latitude", null);
		defaultPrivObjId = p.getString("defaultPrivObjId", null);
		privLpno = p.getString("privLpno", null);
		privIdName = p.getString("privIdName", null);
		pushId = p.getString("pushId", null);
		operatorDeptId = p.getString("operatorDeptId", null);
		operatorCorpId = p.getString("operatorCorpId", null);
		vspId = p.getString("vspId", null);
		authId = p.getString("authId", null);
		isBind = p.getString("isBind", null);
		brandId = p.getString("brandId", null);
		cityCode = p.getString("cityCode", null);
		defaultAuthId = p.getString("defaultAuthId", null);
		gid = p.getString("userId", null);
		rentCity = p.getString("rentCity", null);
		rentCityName = p.getString("rentCityName", null);
		vehicleId = p.getString("vehicleId", null);
		vehicleTypeId = p.getString("vehicleTypeId", null);
		firstRunFlag = p.getInt("1.0_" + username, 1);
		carList = new ArrayList<CarInfo>();
		String mycars = p.getString("mycars", "");
		if (mycars.length() > 0) {
			try {
				carList = (ArrayList<CarInfo>) JsonUtils.fromJson(mycars, UserPrefs.class.getField("carList").getGenericType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cars = carList;
	}
}
