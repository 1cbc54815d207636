// Stand-in for Umeng analytics' MobclickAgent: analytics are not sent, so it does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void setSessionContinueMillis(long millis) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
