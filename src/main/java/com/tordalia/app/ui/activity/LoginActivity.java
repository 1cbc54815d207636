/*
 * Signs a user in, either from the typed form or from a fixed guest account. On a "signin" success
 * it saves the profile to default preferences and the credentials to the local account store,
 * starts a push-id sync, returns RESULT_OK and finishes. When opened with the "isBack" extra, a
 * successful sign-in also broadcasts MainActivity's reset action, and Back returns to
 * LogoutActivity instead of arming the exit. A "syncPushId" success schedules the application's
 * message service. Register is opened for result with code 100, and its result prefills the form.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.AppManager;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.database.AccountInfo;
import com.tordalia.app.database.AccountManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

public class LoginActivity extends BaseActivtiy {
	EditText userNameInput, passwordInput;
	String username;
	String password;
	/**
	 * Read from the "isBack" extra in onCreate. It chooses the Back behaviour and whether a
	 * successful sign-in broadcasts the main reset.
	 */
	private boolean returnToCaller;

	/**
	 * Static so LogoutActivity can reuse it when switching accounts. It writes the credentials,
	 * the push id and every field of bean.detail in one synchronous commit, so bean.detail must be
	 * non-null. cityName is written only when non-empty, so a previously stored city survives a
	 * response that lacks one.
	 */
	public static void saveLoginInfo(SigninBean bean, Context context,String accountName,String password){
		SharedPreferences.Editor editor = UserPrefs.getDefaultPreferences(context).edit();
		editor.putString("username", accountName);
		editor.putString("password", password);
		editor.putString("userId", bean.detail.userId);
		editor.putString("mobile", bean.detail.mobile);
		editor.putString("nickName", bean.detail.nickName);
		editor.putString("realName", bean.detail.realName);
		editor.putString("email", bean.detail.email);
		editor.putString("userType", bean.detail.userType);
		editor.putString("corpId", bean.detail.corpId);
		editor.putString("corpName", bean.detail.corpName);
		editor.putString("deptId", bean.detail.deptId);
		editor.putString("deptName", bean.detail.deptName);
		editor.putString("provinceId", bean.detail.provinceId);
		editor.putString("provinceName", bean.detail.provinceName);
		editor.putString("cityId", bean.detail.cityId);
		if (!TextUtils.isEmpty(bean.detail.cityName)) {
			editor.putString("cityName", bean.detail.cityName);
		}
		editor.putString("longitude", bean.detail.longitude);
		editor.putString("latitude", bean.detail.latitude);
		editor.putString("defaultPrivObjId", bean.detail.defaultPrivObjId);
		editor.putString("privLpno", bean.detail.privLpno);
		editor.putString("privIdName", bean.detail.privIdName);
		editor.putString("pushId", DensityUtil.getPushId(context));
		editor.putString("operatorDeptId", bean.detail.operatorDeptId);
		editor.putString("operatorCorpId", bean.detail.operatorCorpId);
		editor.putString("vspId", bean.detail.vspId);	
		editor.putString("authId", bean.detail.authId);
		editor.putString("isBind", bean.detail.isBind);
		editor.commit();
		
	}
	

	/**
	 * "signin" is both the loading key and the thread name that onNetSuccess routes on.
	 */
	private void signin(String username, String password) {
		showLoading("", "signin");
		requestNet("signin", PackagePostData.signin(username, password), SigninBean.class);
	}

	/**
	 * Reads userId and pushId from the car cache. Its reply comes back under the "syncPushId"
	 * thread name.
	 */
	public void syncPushId() {
		String pushId = MyApplication.getCarCache().pushId;
		requestNet("", "syncPushId", "http://platform.example:19080/saasapi/saasapi", PackagePostData.syncPushId(MyApplication.getCarCache().userId, pushId, 0), null, null);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		super.showNetMessage(netMessage);
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {

		super.showNetError(netMessage);

	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		// The username and password fields hold whatever the last signin call used, typed or
		// guest, so those are the values saved here. Preferences are saved before the push sync
		// starts and before the account is stored.
		if ("signin".equals(netMessage.threadName)) { 
			saveLoginInfo((SigninBean)netMessage.responsebean, this, username, password);
			syncPushId();
			AccountInfo accountInfo = new AccountInfo(username, password);
			AccountManager accountManager = new AccountManager();
			accountManager.open(this);
			accountManager.saveAccount(accountInfo);
			accountManager.close();
			setResult(RESULT_OK);
			finish();
			// finish() does not end this method, so the broadcast is still sent after finishing.
			if (returnToCaller) {
				sendBroadcast(new Intent(MainActivity.ACTION_MAIN_RESET));
			} 
			
			
		} else if ("syncPushId".equals(netMessage.threadName)) {
			((MyApplication) getApplication()).scheduleMessageService();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 100 is the request code used when launching RegisterActivity from the action bar. Its
		// "loginName" and "passWord" extras fill the form.
		if(requestCode == 100 && resultCode == RESULT_OK && intent !=null){
			userNameInput.setText(intent.getStringExtra("loginName"));
			passwordInput.setText(intent.getStringExtra("passWord"));
		}
	}
	
	boolean exitPending = false;

	@Override
	public void onBackPressed() {
		// A second Back within 2000 ms exits the app. The delayed runnable clears the flag, so a
		// slower second press only re-arms it.
		if (!returnToCaller) {
			if (exitPending) {
				AppManager.getInstance().exitApp();
			} else {
				exitPending = true;
				Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						exitPending = false;
					}
				}, 2000);
			}
		}else{
			// Opened from the account list: go back there instead of exiting
			startActivity(new Intent(this,LogoutActivity.class));
			finish();
		}
	}

	/**
	 * Stores the fixed guest credentials in the fields, so onNetSuccess saves them exactly like a
	 * typed login.
	 */
	public void onClickGuest(View v){
		username = "demo";
		password = "000000";
		signin(username, password);
	}
	
	public void onClickLogin(View v) {
		// Both values are trimmed, so input made only of spaces counts as empty.
		username = userNameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();

		if (TextUtils.isEmpty(username)) {
			Toast.makeText(LoginActivity.this, R.string.input_username, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(LoginActivity.this, R.string.input_password, Toast.LENGTH_SHORT).show();
		} else {
			signin(username, password);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Defaults to false. MainActivity's showLogin launches this screen with no extras.
		returnToCaller = getIntent().getBooleanExtra("isBack", false);
		
		// Hides the left action-bar view, so the only way off this screen is Back.
		actionBar.getLeftView().setVisibility(View.GONE);
		actionBar.setTitleRes(R.string.login);
		actionBar.setRightButton(R.string.register_title, new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(LoginActivity.this,RegisterActivity.class), 100);
			}
		});

		userNameInput = (EditText) findViewById(R.id.et_userName);
		passwordInput = (EditText) findViewById(R.id.et_password);
		TextView textView = (TextView) findViewById(R.id.tx_findPsw);
		textView.setOnClickListener(new LoginFindPassClickListener(this));
		
	}
}
