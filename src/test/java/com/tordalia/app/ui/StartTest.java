package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordalia.app.AppDriver;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.HomePageActivity;
import com.tordalia.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void signInShowsTheHomePage() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		assertTrue(AppDriver.current(main) instanceof HomePageActivity);
		assertEquals("u1001", MyApplication.getCarCache().userId);
	}
}
