/*
 * Opens the detail screen for the banner's news item, passing its newsId and a fixed menuId of "1"
 * as intent extras.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.tordalia.app.bean.CmsHomePage4ztBean;

class HomePageBannerClickListener implements View.OnClickListener {
	final HomePageBannerAdapter adapter;
	private final CmsHomePage4ztBean.NewInfo newsInfo;

	public void onClick(final View v) {
		final Intent intent = new Intent(adapter.activity, ActivityInfoDetailsActivity.class);
		intent.putExtra("newsId", newsInfo.newsId);
		intent.putExtra("menuId", "1");
		adapter.activity.startActivity(intent);
	}

	HomePageBannerClickListener(final HomePageBannerAdapter pHomePageBannerAdapter, final CmsHomePage4ztBean.NewInfo newsInfo) {
		adapter = pHomePageBannerAdapter;
		this.newsInfo = newsInfo;
	}
}
