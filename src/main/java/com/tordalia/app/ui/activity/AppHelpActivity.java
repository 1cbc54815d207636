/*
 * Shows a help page from the app's bundled assets in a WebView, with JavaScript on and the page
 * fitted to the screen width.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.rundong.R;

public class AppHelpActivity extends BaseActivtiy {

	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		hideActionBarIcon(R.string.help);
		actionBar.showBackButton();
		webView = (WebView) findViewById(R.id.help_contents);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		String pageIndex = getIntent().getStringExtra("requested_page_key");
		// "0" in requested_page_key loads the general help page; any other value, or none, loads
		// the vehicle description page.
		if("0".equals(pageIndex)){
			webView.loadUrl("file:///android_asset/help.html");
		}else{
			webView.loadUrl("file:///android_asset/addVehicleDescription.html");
		}
	}

}
