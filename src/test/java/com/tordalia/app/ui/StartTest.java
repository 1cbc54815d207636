package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.tordalia.app.AppDriver;
import com.tordalia.app.AppTest;
import com.tordalia.app.Await;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.MenuAdapter;
import com.tordalia.app.database.AccountManager;
import com.tordalia.app.ui.activity.HomePageActivity;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.MainHelpPagerActivity;
import com.tordalia.app.ui.activity.RealConditionAcitivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.rundong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

public class StartTest extends AppTest {

	private static LoginActivity toLogin(MainActivity main) throws Exception {
		SplashActivity splash = AppDriver.next(main, SplashActivity.class);
		Await.until(splash::isFinishing);
		// Passing the finished splash's result back to main is what lets main open the login
		// screen next.
		AppDriver.returnResult(splash, main);
		return AppDriver.next(main, LoginActivity.class);
	}

	@Test
	public void anUpdateCanBeSkippedThenTheLoginScreenFollows() throws Exception {
		MainActivity main = AppDriver.openApp();
		// A higher appVersion in the server config, set before the splash runs, makes the splash
		// offer an update dialog.
		StandInServer.store().sysConfig().put("appVersion", "2.0");
		SplashActivity splash = AppDriver.next(main, SplashActivity.class);
		Await.until(() -> ShadowDialog.getLatestDialog() != null);
		AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), splash.getString(R.string.skip));
		Await.until(splash::isFinishing);
		// vehiclePicUrl is VecIconDomain followed by VecIconPath, which shows the config was still
		// loaded after the update was skipped.
		assertEquals(StandInServer.store().sysConfig().getString("VecIconDomain") + StandInServer.store().sysConfig().getString("VecIconPath"),
				MyApplication.getStoreCache().vehiclePicUrl);
		AppDriver.returnResult(splash, main);
		AppDriver.next(main, LoginActivity.class);
	}

	@Test
	public void signInSavesTheUserAndShowsTheHomePage() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		assertTrue(AppDriver.current(main) instanceof HomePageActivity);
		assertEquals("u1001", MyApplication.getCarCache().userId);
		// A firstRunFlag of 0 after sign-in; the account is then read back from the local accounts
		// store through a separate AccountManager.
		assertEquals(0, MyApplication.getCarCache().firstRunFlag);
		AccountManager accounts = new AccountManager();
		accounts.open(main);
		assertEquals("zhangsan", accounts.getAccounts().get(0).getUsername());
		accounts.close();
	}

	@Test
	public void theHelpTurnedWithTheDeviceStillEnds() throws Exception {
		AppDriver.openApp();
		ActivityController<MainHelpPagerActivity> help = Robolectric.buildActivity(MainHelpPagerActivity.class).setup();
		// recreate rebuilds the activity as a rotation would, and help.get() then returns the new
		// instance, so the last page's button is tested after the rebuild.
		help.recreate();
		ViewPager pager = (ViewPager) help.get().findViewById(R.id.pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppDriver.click(help.get().getWindow().getDecorView(), "立即体验");
		assertTrue(help.get().isFinishing());
	}

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersNote() throws Exception {
		LoginActivity login = toLogin(AppDriver.openApp());
		// The click handler is called directly with a null view; with both fields empty, the
		// username prompt is shown first.
		login.onClickLogin(null);
		assertEquals(login.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.et_userName)).setText("zhangsan");
		((EditText) login.findViewById(R.id.et_password)).setText("bad");
		login.onClickLogin(null);
		// The server's refusal arrives asynchronously as a second toast, and its text carries the
		// server's note about the password (密码).
		Await.until(() -> ShadowToast.shownToastCount() > 1);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
		assertFalse(login.isFinishing());
		// userId stays null after a refused login.
		assertNull(MyApplication.getCarCache().userId);
		login.onClickGuest(null);
		Await.until(login::isFinishing);
		// Guest login finishes the screen and signs in as demo.
		assertEquals("demo", MyApplication.getCarCache().username);
	}

	@Test
	public void theNextStartSignsInByItself() throws Exception {
		AppDriver.signedIn("zhangsan", "123456");
		MainActivity again = AppDriver.openApp();
		SplashActivity splash = AppDriver.next(again, SplashActivity.class);
		// The account saved by the first sign-in makes the splash lead straight to the home page,
		// with no login screen.
		Await.until(splash::isFinishing);
		AppDriver.returnResult(splash, again);
		assertTrue(AppDriver.current(again) instanceof HomePageActivity);
	}

	@Test
	public void theMenuOpensEachEntryAndBackTwiceExits() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		// Waits for the current car, because entries that need a car refuse to open without one.
		Await.until(() -> MyApplication.getCurrentCar() != null);
		ListView menu = (ListView) main.findViewById(R.id.menulistview);
		MenuAdapter adapter = (MenuAdapter) menu.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each enabled entry has to open the activity class its MenuAdapter item names and
			// close the sliding menu.
			if (adapter.isEnabled(i)) {
				main.showMenu();
				menu.performItemClick(null, i, i);
				Activity shown = AppDriver.current(main);
				assertEquals(adapter.getMenuItem(i).getActivityClass(), shown.getClass());
				assertFalse(main.getSlidingMenu().isMenuShowing());
				AppDriver.settle();
			}
		}
		// With no current car, entry 5 shows the has_not_add_car toast and opens nothing.
		MyApplication.setCurrentCar(null);
		main.showMenu();
		menu.performItemClick(null, 5, 5);
		assertEquals(main.getString(R.string.has_not_add_car), ShadowToast.getTextOfLatestToast());
		assertFalse(AppDriver.current(main) instanceof RealConditionAcitivity);

		main.hideMenu();
		// Back with the menu hidden opens the menu, the next back only shows the double-back
		// toast, and the back right after it finishes main.
		main.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.getSlidingMenu().isMenuShowing());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertEquals(main.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}
}
