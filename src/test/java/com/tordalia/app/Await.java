package com.tordalia.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Lets the app's worker threads reach the stand-in server while the paused main looper runs
 * what they post back.
 */
public class Await {

	/**
	 * Runs the main looper before each check, so work the threads posted is done first. It makes
	 * up to 300 rounds 20 ms apart, at least 6 s, then fails.
	 */
	public static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
