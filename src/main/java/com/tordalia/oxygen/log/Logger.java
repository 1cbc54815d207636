/*
 * Static shortcuts over android.util.Log: log writes at verbose level; debug, info and error use
 * the matching levels.
 */
package com.tordalia.oxygen.log;

import android.util.Log;

/**
 * The library's log helper.
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
