package com.tordalia.app.net;

import android.os.Handler;
import android.os.Looper;

import com.tordalia.app.MyApplication;
import com.tordalia.oxygen.json.JsonUtils;
import com.tordalia.rundong.R;

import org.json.JSONException;

/**
 * Posts one request on its own thread and hands the outcome to its handler on the UI thread: a
 * transport error or an unreadable answer goes to onFailure with errors set, any answer read goes
 * to onSuccess.
 */
public class OFNetWorkThread {
	private final ThreadGroup group;
	private final String threadName;
	private final OFNetHandler handler;

	public OFNetWorkThread(String threadName, OFNetHandler handler) {
		this(null, threadName, handler);
	}

	public OFNetWorkThread(ThreadGroup group, String threadName, OFNetHandler handler) {
		this.group = group;
		this.threadName = threadName;
		this.handler = handler;
	}

	public void post(final String url, final Class<?> bean, final String body, final Object extra) {
		Runnable work = new Runnable() {

			@Override
			public void run() {
				String[] response = OFHttpWork.postResponse(url, body);
				deliver(unpack(response, bean, extra));
			}
		};
		new Thread(group, work, threadName).start();
	}

	private OFNetMessage unpack(String[] response, Class<?> bean, Object extra) {
		OFNetMessage message = new OFNetMessage();
		message.threadName = threadName;
		message.object = extra;
		if (!"0".equals(response[0])) {
			message.errors = MyApplication.appContext.getString(R.string.of_net_error) + "(" + response[0] + ")";
			return message;
		}
		message.results = response[1];
		try {
			message.rjson = ResultJsonHelp.unpackResult(response[1]);
			if (message.rjson == null) {
				throw new JSONException(response[1]);
			}
			if (bean != null) {
				message.responsebean = (OFBaseBean) JsonUtils.fromJson(response[1], bean);
			}
		} catch (Exception e) {
			message.rjson = null;
			message.errors = MyApplication.appContext.getString(R.string.of_json_bean_error);
		}
		return message;
	}

	private void deliver(final OFNetMessage message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (message.errors != null) {
					handler.onFailure(message);
				} else {
					handler.onSuccess(message);
				}
			}
		});
	}
}
