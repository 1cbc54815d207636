// Stand-in for Umeng analytics' MobclickAgent: analytics are not sent, so it does nothing.
package com.umeng.analytics;

public class MobclickAgent {

	public static void setSessionContinueMillis(long millis) {
	}
}
