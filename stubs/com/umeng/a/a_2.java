// Stand-in for Umeng analytics' obfuscated page hooks (a = onPause, b = onResume): analytics are
// not sent, so they do nothing.
package com.umeng.a;

import android.content.Context;

public class a_2 {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
