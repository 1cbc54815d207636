/*
 * Settings menu. onCreate looks up eight SettingItem views and registers the activity as the click
 * listener for each. onClick matches the clicked view's id against each item in turn and opens the
 * matching screen, or, for the share item, calls DensityUtil.share with the store cache's share
 * text.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.SettingItem;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

public class SettingActivity extends BaseActivtiy implements OnClickListener
{

	private SettingItem carManagerItem;
	private SettingItem userInfoItem;
	private SettingItem accountItem;
	private SettingItem shareItem;
	private SettingItem helpItem;
	private SettingItem aboutItem;
	private SettingItem serviceItem;
	private SettingItem complaintItem;

	/**
	 * Items are matched by view id, so each SettingItem needs a distinct id in setting_main; a
	 * click whose id matches none of them does nothing.
	 */
	@Override
	public void onClick(View v)
	{
		// 爱车管理
		if (v.getId() == carManagerItem.getId())
		{
			startActivity(new Intent(SettingActivity.this, CarBindActivity.class));
		}
		// 个人信息设置
		else if (v.getId() == userInfoItem.getId())
		{
			startActivity(new Intent(SettingActivity.this, UserInfoSetActivity.class));
		}
		// 应用分享
		else if (v.getId() == shareItem.getId())
		{
			// No image file is passed, only the share title and the share text held in the store
			// cache.
			DensityUtil.share(this, getString(R.string.share), null, MyApplication.getStoreCache().shareText);
		}
		// 帮助中心
		else if (v.getId() == helpItem.getId())
		{
			// The help screen is started with the string "0" under requested_page_key.
			Intent intent = new Intent(SettingActivity.this, AppHelpActivity.class);
			intent.putExtra("requested_page_key", "0");
			startActivity(intent);
		}
		// 关于我们
		else if (v.getId() == aboutItem.getId())
		{
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
		}
		// 服务条款
		else if (v.getId() == serviceItem.getId())
		{
			startActivity(new Intent(SettingActivity.this, HelpServiceActivity.class));
		}
		// 我的投诉
		else if (v.getId() == complaintItem.getId())
		{
			startActivity(new Intent(SettingActivity.this, ComplaintActivity.class));
		}
		// 帐号管理
		else if (v.getId() == accountItem.getId())
		{
			startActivity(new Intent(SettingActivity.this, LogoutActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		setActionBarTitle(getString(R.string.setting));

		// All eight items are looked up here before any click can arrive, since onClick reads each
		// item's id.
		carManagerItem = (SettingItem)findViewById(R.id.carManager);
		carManagerItem.setOnClickListener(this);
		userInfoItem = (SettingItem)findViewById(R.id.userinfo);
		userInfoItem.setOnClickListener(this);
		accountItem = (SettingItem)findViewById(R.id.accountmanage);
		accountItem.setOnClickListener(this);
		shareItem = (SettingItem)findViewById(R.id.share);
		shareItem.setOnClickListener(this);
		helpItem = (SettingItem)findViewById(R.id.help);
		helpItem.setOnClickListener(this);
		aboutItem = (SettingItem)findViewById(R.id.about);
		aboutItem.setOnClickListener(this);
		serviceItem = (SettingItem)findViewById(R.id.service);
		serviceItem.setOnClickListener(this);
		complaintItem = (SettingItem)findViewById(R.id.complaintSelect);
		complaintItem.setOnClickListener(this);
	}
}
