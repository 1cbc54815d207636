package com.tordalia.app.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.OFNetWorkThread;
import com.tordalia.rundong.R;

/**
 * Runs a screen's requests and routes each outcome to its NetCallback: result 0 to onNetSuccess,
 * any other result to showNetMessage, a failure to showNetError, and onNetFinished after each.
 * Outcomes that arrive after release are dropped.
 */
public class NetHelper {
	public static final String DEFAULT_URL = "http://api.example:19080/saasapi/saasapi";

	private final Context context;
	private NetCallback callback;
	/**
	 * All request threads of this helper join this one group.
	 */
	private final ThreadGroup group = new ThreadGroup("net");
	private ProgressDialog loading;

	public NetHelper(Context context, NetCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void requestNet(String threadName, String body, Class<?> cn) {
		requestNet(threadName, DEFAULT_URL, body, cn);
	}

	public void requestNet(String threadName, String url, String body, Class<?> cn) {
		requestNet(threadName, url, body, cn, null);
	}

	/**
	 * Here loadingText comes first, unlike the other overloads. An empty text sends the request
	 * without a dialog.
	 */
	public void requestNet(String loadingText, String threadName, String url, String body, Class<?> cn, Object extra) {
		if (!TextUtils.isEmpty(loadingText)) {
			showLoading(loadingText);
		}
		requestNet(threadName, url, body, cn, extra);
	}

	public void requestNet(String threadName, String url, String body, Class<?> cn, Object extra) {
		new OFNetWorkThread(group, threadName, new OFNetHandler() {

			@Override
			public void onSuccess(OFNetMessage netMessage) {
				// Null once release() has run, so a reply that comes late is ignored.
				if (callback == null) {
					return;
				}
				// A parsed bean's result takes precedence over the raw JSON's. Only 0 counts as
				// success, and every other value goes to showNetMessage.
				int result = netMessage.responsebean != null ? netMessage.responsebean.result : netMessage.rjson.result;
				if (result == 0) {
					callback.onNetSuccess(netMessage);
				} else {
					callback.showNetMessage(netMessage);
				}
				callback.onNetFinished(netMessage);
			}

			@Override
			public void onFailure(OFNetMessage netMessage) {
				if (callback == null) {
					return;
				}
				callback.showNetError(netMessage);
				callback.onNetFinished(netMessage);
			}
		}).post(url, cn, body, extra);
	}

	/**
	 * The waiting dialog of a request: the title when one is given, else the default loading text;
	 * the message names the request it waits for.
	 */
	public void showLoading(String title, String msg) {
		showLoading(TextUtils.isEmpty(title) ? context.getString(R.string.of_loading) : title);
	}

	public void showLoading(String msg) {
		if (loading == null) {
			loading = new ProgressDialog(context);
			// A single dialog is reused for each helper. It is cancelable, so back can close it
			// while the request goes on.
			loading.setCancelable(true);
		}
		loading.setMessage(msg);
		// Repeated calls only change the message, so dialogs never stack.
		if (!loading.isShowing()) {
			loading.show();
		}
	}

	public void dismissLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	public void release() {
		dismissLoading();
		callback = null;
	}
}
