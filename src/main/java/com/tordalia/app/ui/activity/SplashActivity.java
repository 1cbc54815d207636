/*
 * Startup screen that runs the init request, stores the returned server settings, then tries to
 * sign in with cached credentials and finishes with an "autoLogin" result. Replies are routed by
 * thread name. An "init" success goes to handleInitResult, and an "init" message with result 511
 * opens an optional or a forced update dialog. A "signin" success saves the login, requests the
 * push-id sync and finishes with autoLogin true; any other "signin" message finishes with
 * autoLogin false. Only a "syncPushId" success schedules the message service.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.tordalia.app.AppManager;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.prefs.AppPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.download.ApkDownloader;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.rundong.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivtiy {
	AppPrefs dataManager;
	String userName, password;

	private void requestInit() {

		requestNet("init", PackagePostData.init(), null);
	}

	/**
	 * If any key other than VecIconDomain is missing, it throws before commit, so nothing is saved
	 * and no sign-in is attempted.
	 */
	private void handleInitResult(ResultJson resultjson) {
		try {

			JSONObject sysConfigJSON = resultjson.detail.getJSONObject("sysConfig");
			SharedPreferences.Editor editor = AppPrefs.getPreferences(this).edit();

			// A missing domain leaves the prefix empty, so the icon and logo paths are stored as
			// given.
			String heardImageDomain = "";
			try {
				heardImageDomain = sysConfigJSON.getString("VecIconDomain");
			} catch (Exception e) {
				e.printStackTrace();
			}
			editor.putString("vehicle_picUrl", heardImageDomain + sysConfigJSON.getString("VecIconPath"));
			editor.putString("insuranceLogoPath", heardImageDomain + sysConfigJSON.getString("InsuranceLogoPath"));
			editor.putString("emailMsg", resultjson.detail.getString("emailMsg"));
			editor.putString("smsMsg", resultjson.detail.getString("smsMsg"));
			editor.putString("moreExamDetail", sysConfigJSON.getString("moreExamDetail"));
			// commit writes synchronously, so the entries are stored before the store cache
			// reloads below.
			editor.commit();

			dataManager.loadValues();

			this.tryAutoLogin();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void startSignin(String userName, String password) {
		showLoading("", "signin");
		requestNet("signin", PackagePostData.signin(userName, password), SigninBean.class);
	}

	/**
	 * Cached credentials are used only when both are non-empty and the user name is not "demo" in
	 * any letter case; otherwise the screen finishes with autoLogin false and sends no request.
	 */
	private void tryAutoLogin() {
		userName = MyApplication.getCarCache().username;
		password = MyApplication.getCarCache().password;
		if (!DensityUtil.isEmpty(userName) && !DensityUtil.isEmpty(password) && !userName.equalsIgnoreCase("demo")) {
			startSignin(userName, password);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("autoLogin", false);
		SplashActivity.this.setResult(RESULT_OK, intent);
		finish();

	}

	/**
	 * Optional update: confirming downloads the package, while skipping carries on with the same
	 * init result as if no update had been offered.
	 */
	private void showUpdateDialog(final ResultJson rjson) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText(getString(R.string.update_tip));
		dialog.setMessageText(getString(R.string.update_new_version));
		dialog.setPositiveListener(new OnClickListener() { // 确定

					@Override
					public void onClick(View v) {
						downloadUpdate(rjson);
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(R.string.skip, new OnClickListener() { // 取消

					@Override
					public void onClick(View v) {
						handleInitResult(rjson);
						dialog.dismiss();
					}
				});
		dialog.show();

	}

	/**
	 * The file path comes from detail.update.filePath and the download is saved under the name
	 * "updata.apk"; a missing path is caught and nothing downloads.
	 */
	private void downloadUpdate(ResultJson rjson) {
		try {
			JSONObject updateJSONObject = rjson.detail.getJSONObject("update");
			String filePath = updateJSONObject.getString("filePath");
			Log.e(className, "update filepath=" + filePath);
			ApkDownloader loader = new ApkDownloader(this);
			loader.execute(filePath, "updata.apk");
			loader.setOnDownloadListener(new UpdateDownloadListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Back press calls the app-wide exit instead of just closing this screen.
		AppManager.getInstance().exitApp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		dataManager = MyApplication.getStoreCache();
		requestInit();

	}

	/**
	 * Uses the longer requestNet form with an explicit endpoint and the thread name "syncPushId",
	 * which onNetSuccess watches for.
	 */
	public void syncPushId() {
		String appId = MyApplication.getCarCache().pushId;
		requestNet("", "syncPushId", "http://iov.vehicle-service.example:19080/saasapi/saasapi", PackagePostData.syncPushId(
				MyApplication.getCarCache().userId, appId, 0), null, null);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		super.showNetMessage(netMessage);
		if ("init".equals(netMessage.threadName)) {
			ResultJson rjson = netMessage.rjson;
			// Result 511 carries update details: isForce 0 gives the skippable dialog, and any
			// other value gives the forced one.
			if (rjson.result == 511) {
				try {
					JSONObject updateJSONObject = rjson.detail.getJSONObject("update");
					int isForce = updateJSONObject.getInt("isForce");
					if (isForce == 0) {// 不是强制跟新
						showUpdateDialog(rjson);
					} else {
						showForceUpdate(rjson);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("signin".equals(netMessage.threadName)) {
			// Any non-success reply to sign-in still ends the screen, reporting no automatic
			// login.
			Intent intent = new Intent();
			intent.putExtra("autoLogin", false);
			SplashActivity.this.setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Offers only the download action: the cancel text is empty and no negative listener is set,
	 * so init handling does not continue from here.
	 */
	public void showForceUpdate(final ResultJson rjson) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText(getString(R.string.update_tip));
		dialog.setMessageText(getString(R.string.update_force_version));
		dialog.setCancelText("");
		dialog.setPositiveListener(new OnClickListener() { // 确定

					@Override
					public void onClick(View v) {
						downloadUpdate(rjson);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		showRemindDialog(netMessage.errors);
	}

	/**
	 * Errors from every request are shown here, since showNetError sends them all to this dialog.
	 */
	public void showRemindDialog(String errors) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText(getString(R.string.remind));
		dialog.setMessageText(errors);
		dialog.setCancelText("");
		dialog.setPositiveListener(new OnClickListener() { // 确定

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		if ("init".equals(netMessage.threadName)) {
			handleInitResult(netMessage.rjson);
		} else if ("signin".equals(netMessage.threadName)) {
			SigninBean responsebean = (SigninBean) netMessage.responsebean;
			LoginActivity.saveLoginInfo(responsebean, this, userName, password);
			syncPushId();
			Intent intent = new Intent();
			intent.putExtra("autoLogin", true);
			SplashActivity.this.setResult(RESULT_OK, intent);
			finish();
		} else if ("syncPushId".equals(netMessage.threadName)) {
			MyApplication app = (MyApplication) getApplication();
			app.scheduleMessageService();
		}
	}

}
