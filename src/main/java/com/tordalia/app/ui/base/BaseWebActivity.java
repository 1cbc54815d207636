/*
 * Web activity that sets up an included layout holding a WebView and a progress bar. It enables
 * zoom, JavaScript, overview mode and a wide viewport, and keeps link navigation inside the view.
 * The bar tracks load progress and hides at 100, and the Back key steps through web history before
 * reaching the activity.
 */
package com.tordalia.app.ui.base;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tordalia.rundong.R;

/**
 * @ClassName: BaseWebActivity
 * @Description: 网页父activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivtiy {

	protected WebView findWebView(int id) {
		// The id names the included container; the progress bar and WebView are looked up inside
		// it.
		View include = findViewById(id);
		final ProgressBar bar = (ProgressBar) include.findViewById(R.id.progressBar);
		bar.setMax(100);
		final WebView webView = (WebView) include.findViewById(R.id.webView);
		webView.canGoBack();
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		setProgressBarIndeterminateVisibility(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Hidden at 100 and made visible again on the next partial progress, so each new
				// page load shows the bar.
				if (progress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					if (bar.getVisibility() != View.VISIBLE) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(progress);
				}
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumed only on key-down with history available; returning false lets the
				// activity handle Back as usual.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				return false;
			}
		});
		return webView;
	}

}
