/*
 * Shows the service notes page in a web view under the service tip title; the page is loaded from
 * the remote server, not from the app.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.ui.base.BaseWebActivity;
import com.tordalia.rundong.R;

public class HelpServiceActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_note);
		setActionBarTitle(getString(R.string.service_tip));
		android.webkit.WebView webview = findWebView(R.id.weblayout);
		webview.loadUrl("http://api.example:19080/saasapi/app_serviceitem.html");
	}
}
