/*
 * Manages the saved accounts. onCreate loads the stored accounts once into a list adapter and
 * hands this activity to separate click, long-click and delete-confirm listeners. When a "signin"
 * reply succeeds for currentAccount, it saves that login to preferences, stores the account again,
 * refreshes the list, syncs the push id and broadcasts MainActivity's reset. A push-sync success
 * cancels and then reschedules the message service. "Add account" opens LoginActivity with
 * "isBack" set, so Back there returns here.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.database.AccountInfo;
import com.tordalia.app.database.AccountManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class LogoutActivity extends BaseActivtiy {
	private ListView accountList;
	LogoutAccountAdapter accountAdapter;
	AccountManager accountManager;
	/**
	 * Must be set before a "signin" reply arrives, because onNetSuccess saves its username and
	 * password.
	 */
	AccountInfo currentAccount;
	ArrayList<AccountInfo> accounts;
	MessageDialog deleteDialog;

	/**
	 * "isBack" controls LoginActivity's Back behaviour and its post-login broadcast.
	 */
	void startLogin(boolean isBack) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("isLogout", true);
		intent.putExtra("isBack", isBack);
		startActivity(intent);
	}

	/**
	 * The dialog is built once on first use and then reused for later deletes.
	 */
	public void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new MessageDialog(this);
			deleteDialog.setTitleText(R.string.remind);
			deleteDialog.setMessageText(R.string.isdelaccount);
			deleteDialog.setSuccessListener(new DeleteAccountConfirmClickListener(this));
		}
		deleteDialog.show();
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		// Does not call super, so only "signin" messages show anything here, as a failure toast
		// with the server note.
		if (netMessage.threadName.equals("signin")) {
			Toast.makeText(this, getString(R.string.tip_login_failed) + netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		}
	}

	public void syncPushId() {
		String pushId = MyApplication.getCarCache().pushId;
		requestNet("", "syncPushId", "http://platform.example:19080/saasapi/saasapi", PackagePostData.syncPushId(MyApplication.getCarCache().userId, pushId, 0), null, null);
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {

		if (netMessage.threadName.equals("signin")) {
			Toast.makeText(this, getString(R.string.tip_login_failed) + netMessage.errors, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		if (netMessage.threadName.equals("signin")) {
			LoginActivity.saveLoginInfo((SigninBean)netMessage.responsebean, this, currentAccount.getUsername(), currentAccount.getPassword());
			// The store is opened and closed around each use rather than held open.
			accountManager.open(this);
			accountManager.saveAccount(currentAccount);
			accountManager.close();
			// Redraws from the same accounts list loaded in onCreate; the list is not re-read from
			// the store here.
			accountAdapter.notifyDataSetChanged();
			syncPushId();
			sendBroadcast(new Intent(MainActivity.ACTION_MAIN_RESET));
		} else if (netMessage.threadName.equals("syncPushId")) {
			MyApplication myApplication = (MyApplication) getApplication();
			// Cancels first, so scheduling starts again rather than adding a second schedule.
			myApplication.cancelMessageService();
			myApplication.scheduleMessageService();
		}
		
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout);
		setActionBarTitle(getString(R.string.accountmag));
		addActionBarRightIcon(R.string.addaccount, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startLogin(true);
			}
		});
		accountList = (ListView) findViewById(R.id.userlist);
		accountManager = new AccountManager();
		// Accounts are read once, so the list reflects the store as it was when the screen opened.
		accountManager.open(this);
		accounts = accountManager.getAccounts();
		accountManager.close();
		accountAdapter = new LogoutAccountAdapter(this, accounts);
		accountList.setAdapter(accountAdapter);
		accountList.setOnItemClickListener(new LogoutItemClickListener(this));

		accountList.setOnItemLongClickListener(new LogoutItemLongClickListener(this));
	}
	
}
