package com.tordalia.app;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app: each ends once the app's requests have come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Runs after every test, so no request from this test is still running or answering when the
	 * next one starts.
	 */
	@After
	public void settle() throws Exception {
		AppDriver.settle();
	}
}
