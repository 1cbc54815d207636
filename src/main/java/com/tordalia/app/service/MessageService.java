/*
 * Android service that runs MessagePollTask on a new thread each time it is started and returns a
 * MessageBinder to bound clients. The poll task calls back into showNotification for each server
 * message. Each notification's tap sends a broadcast carrying that message's type.
 */
package com.tordalia.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tordalia.app.MyApplication;
import com.tordalia.rundong.R;

@SuppressLint("DefaultLocale")
public class MessageService extends Service {
	/**
	 * One Runnable instance is shared by every start, so repeated starts may run the same task
	 * object on several threads at once.
	 */
	private Runnable pollTask = new MessagePollTask(this);
	private final IBinder binder = new MessageBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// onStart runs on the main thread, so the network poll is moved to its own thread.
		new Thread(pollTask).start();
		super.onStart(intent, startId);
	}

	final void showNotification(String msgType, String msg) {
		NotificationManager noti = (NotificationManager) getBaseContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(getBaseContext()).setSmallIcon(R.drawable.cxz_ic_launcher)
				.setTicker(msg).setWhen(System.currentTimeMillis()).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
		String action = "com.tordalia.app.noti.msg.click";
		Intent clickintent = new Intent(action);
		clickintent.putExtra("msgType", msgType);
		// notificationCount is incremented here and again for the notify id, so from 4 the request
		// code becomes 5 and the id 6. Distinct request codes keep each PendingIntent separate
		// under FLAG_UPDATE_CURRENT, so each keeps its own msgType extra.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),
				MyApplication.notificationCount += 1, clickintent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = builder.setContentTitle("消息提醒").setContentText(msg).setContentIntent(pendingIntent).build();
		noti.notify(MyApplication.notificationCount += 1, notification);
	}
}
