/*
 * Handles the broadcast sent when a message notification is tapped and opens MessageListActivity,
 * forwarding the msgType extra, which is null if the broadcast lacked it.
 */
package com.tordalia.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.app.ui.activity.MessageListActivity;

public class NotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgType = intent.getStringExtra("msgType");
		Intent target = new Intent(context, MessageListActivity.class);
		// start activity from a non-activity, we need this flag
		target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		target.putExtra("msgType", msgType);
		context.startActivity(target);
	}

}
