/*
 * Drives the app from launch through the splash and login screens to the home screen, printing
 * each screen's texts and saving a screenshot under target/ at every stop. Each hop waits for the
 * current activity to finish, hands its result back to the main activity with
 * AppDriver.returnResult, and then takes the activity that main started next. Signing in happens
 * only when app.user is set. The help pager is opened only when the cached first-run flag is 1.
 */
package com.tordalia.app;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.MainHelpPagerActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.rundong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the app against the stand-in server as a user does, and writes what each
 * screen shows (its texts, and a PNG in target/). Given -Dapp.user and -Dapp.password, it types
 * them on the login screen and signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity main = AppDriver.openApp();
		SplashActivity splash = AppDriver.next(main, SplashActivity.class);
		show("splash", splash);
		Await.until(splash::isFinishing);
		AppDriver.returnResult(splash, main);
		LoginActivity login = AppDriver.next(main, LoginActivity.class);
		show("login", login);
		String user = System.getProperty("app.user"), password = System.getProperty("app.password");
		// Without a user name the run ends at the login screen. The password property is read but
		// may be null.
		if (user == null) {
			return;
		}
		((EditText) login.findViewById(R.id.et_userName)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.onClickLogin(null);
		Await.until(login::isFinishing);
		AppDriver.returnResult(login, main);
		if (MyApplication.getCarCache().firstRunFlag == 1) {
			MainHelpPagerActivity help = AppDriver.next(main, MainHelpPagerActivity.class);
			ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
			// Moving without animation to the last help page makes the screenshot and the text
			// search for the button below both use that page.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			show("help", help);
			AppDriver.click(help.getWindow().getDecorView(), "立即体验");
			AppDriver.returnResult(help, main);
		}
		// The home screen fills in as its requests come back, so more than five texts found in its
		// view tree is taken as loaded.
		Await.until(() -> AppDriver.texts(main.getWindow().getDecorView()).size() > 5);
		show("home", main);
	}

	private static void show(String name, Activity activity) throws Exception {
		AppDriver.shot(activity, "target/" + name + ".png");
		System.out.println("== " + name + " (target/" + name + ".png)");
		for (String text : AppDriver.texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}
}
