package com.tordalia.oxygen.b;

import android.util.Log;

/**
 * The library's short-named log helper: a() logs an error, c() an information line.
 */
public class a {

	public static void a(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void c(String tag, String msg) {
		Log.i(tag, msg);
	}
}
