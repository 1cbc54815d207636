/*
 * Runnable that polls the server once for pending messages and, for each one, posts a notification
 * through the owning MessageService. It also stores per-index counts from the response in the
 * shared MyApplication.statsMap and sends a fixed-action broadcast when their sum is positive. A
 * non-success status ends the run after nothing is parsed, and a JSON error is printed and
 * ignored.
 */
package com.tordalia.app.service;

import android.content.Intent;

import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFHttpWork;
import com.tordalia.oxygen.log.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessagePollTask implements Runnable {
	final MessageService service;

	MessagePollTask(MessageService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// The request is keyed by the pushId from the car cache and is posted with an empty body.
		String url = "http://server.example:19080/saasapi/saasapi?q=msgList&pushId="
				+ MyApplication.getCarCache().pushId + "&appName=RunDongXing";
		Logger.log(TAG, "url=" + url);
		String inString = "";
		String[] ss = OFHttpWork.postResponse(url, inString);
		// postResponse yields a status and a body, and only status "0" leads to parsing ss[1].
		if (ss[0].equals("0")) {
			Logger.log(TAG, ss[1]);
			try {
				JSONObject jsonObj = new JSONObject(ss[1]);
				if (jsonObj.has("result")
						&& jsonObj.getString("result").equals("0")) {
					JSONArray jsonArr = jsonObj.getJSONArray("msgList");
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject msgObj = jsonArr.getJSONObject(i);
						// The msg field is optional and defaults to empty, but msgType is read
						// with getString, so a message without it throws JSONException and stops
						// the remaining messages and the counts.
						String msg = "";
						if (msgObj.has("msg"))
							msg = msgObj.getString("msg");
						service.showNotification(msgObj.getString("msgType"), msg);
					}
					// count stays 0 when the response has no count array, so no broadcast is sent
					// in that case.
					int count = 0;
					if (jsonObj.has("count")) {
						JSONArray countObj = jsonObj.getJSONArray("count");
						if (MyApplication.statsMap == null) {
							MyApplication.statsMap = new HashMap<String, Integer>();
						}
						for (int i = 0; i < countObj.length(); i++) {
							int cnt = countObj.getInt(i);
							// Keys are array indices as strings, so [2,0,3] stores "0"→2, "1"→0,
							// "2"→3, overwriting values from earlier polls under the same keys.
							MyApplication.statsMap.put(i + "", cnt);
						}
						count = MyApplication.sumStats();
					}
					if(count>0) {
						Intent intent = new Intent("com.tordalia.rundong.msg.receiver");
						service.sendBroadcast(intent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final static String TAG = "cxz.MessageService";
}
