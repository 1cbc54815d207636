/*
 * Shows a server-provided HTML detection page for the current car in a WebView, requested again
 * every 15 seconds while the screen is resumed through a daemon Timer. A success restyles the page
 * into dark colours and shows it. A server note or a network error hides the page and shows text
 * in its place.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.RealTimeDetectHtmlBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.rundong.R;

import java.util.Timer;
import java.util.TimerTask;

public class RealConditionDetailActivity extends BaseActivtiy{

	WebView webView;

	Timer refreshTimer;
	TimerTask refreshTask;
	TextView errorInfoView;

	private void startRefresh(){
		if (refreshTimer != null && refreshTask != null) {
			refreshTask.cancel();
		}
		refreshTask = new RealConditionDetailRefreshTask(this);
		// Runs at once and then every 15 000 ms.
		refreshTimer.schedule(refreshTask, 0, 15 * 1000);
	
	}


	final void requestDetailHtml() {
		// The car is read on each tick, so a change of current car takes effect on the next
		// request.
		CarInfo currentCarInfo = MyApplication.getCurrentCar();
		if (currentCarInfo != null)
			requestNet("realTimeDetectHtml", PackagePostData.realTimeDetectHtml(currentCarInfo.objId), RealTimeDetectHtmlBean.class);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		errorInfoView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		errorInfoView.setText(netMessage.responsebean.resultNote);
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		errorInfoView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		errorInfoView.setText(netMessage.errors);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		RealTimeDetectHtmlBean bean = (RealTimeDetectHtmlBean) netMessage.responsebean;
		// INVISIBLE hides the error text but keeps its layout space, while the WebView is toggled
		// between GONE and VISIBLE.
		errorInfoView.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.VISIBLE);
		// Plain, case-sensitive replacements recolour the page for a dark background: white cells
		// become dark grey, the body gets a dark background, and every font-family declaration is
		// preceded by a green text colour; markup spelled differently is left as sent.
		String html = bean.detail.webPage.replace("#FFFFFF", "#222222").replace("#f5f5f5", "#333333").replace("width='96%'", "width='100%'").replace("<body>", "<body bgcolor='#222222'>").replace("bgcolor='#cccccc'", "bgcolor='#000000'").replace("font-family", "color:green; font-family");
		// The empty base and history URLs and the UTF-8 encoding apply to the rewritten HTML
		// string.
		webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realconditiondetail);
		hideActionBarIcon(R.string.detailcondition);

		refreshTimer = new Timer(true);
		webView = (WebView) findViewById(R.id.webview);
		errorInfoView = (TextView) findViewById(R.id.errorinfo);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (refreshTimer != null && refreshTask != null)
			refreshTask.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The loading key matches the request name used in requestDetailHtml.
		showLoading("", "realTimeDetectHtml");
		startRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		refreshTimer.cancel();
	}
}
