/*
 * Drives the account screens end to end against StandInServer. The tests cover registering with a
 * car and a device, finding a password, the settings screens, changes to user info, switching and
 * deleting accounts, the message poll with its notifications and lists, message switches, and a
 * location change that reloads the home page. Each test starts from AppDriver.openApp or
 * AppDriver.signedIn, moves between activities with AppDriver.next, and checks both what the
 * screens show and what the server's store now holds.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.AppDriver;
import com.tordalia.app.AppTest;
import com.tordalia.app.Await;
import com.tordalia.app.MyApplication;
import com.tordalia.app.service.MessageService;
import com.tordalia.app.service.NotificationClickReceiver;
import com.tordalia.app.ui.activity.AboutActivity;
import com.tordalia.app.ui.activity.AppHelpActivity;
import com.tordalia.app.ui.activity.CarBindActivity;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.FindPassActivity;
import com.tordalia.app.ui.activity.HelpServiceActivity;
import com.tordalia.app.ui.activity.HomePageActivity;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.LogoutActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.MessageListActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.RegisterActivity;
import com.tordalia.app.ui.activity.SettingActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.app.ui.activity.UserInfoSetActivity;
import com.tordalia.rundong.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import server.StandInServer;

public class AccountTest extends AppTest {

	/**
	 * MyApplication keeps message counts, the current car and location data in statics that
	 * outlive one test, so they are cleared before each test.
	 */
	@Before
	public void reset() {
		MyApplication.statsMap.clear();
		MyApplication.setCurrentCar(null);
		MyApplication.lastLocation = null;
		MyApplication.locationCallback = null;
	}

	/**
	 * Waits for the splash to finish and passes its result to main. Only then is the login
	 * activity taken as the next one main started.
	 */
	static LoginActivity loginScreen(MainActivity main) throws Exception {
		SplashActivity splash = AppDriver.next(main, SplashActivity.class);
		Await.until(splash::isFinishing);
		AppDriver.returnResult(splash, main);
		return AppDriver.next(main, LoginActivity.class);
	}

	/**
	 * Opens the side menu, taps the entry whose text is 设置, and returns the activity that tap
	 * started.
	 */
	static SettingActivity settings(MainActivity main) {
		main.showMenu();
		AppDriver.click(main.getWindow().getDecorView(), "设置");
		return AppDriver.next(main, SettingActivity.class);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Idling after the click runs whatever the listener posted to the main looper, such as a page
	 * change or a toast, before the caller checks it.
	 */
	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> shown(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	/**
	 * Only the latest toast is visible, so a check made before the expected toast appears would
	 * read an older one. That is why server answers are awaited by toast text.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the field, then picks the row with the text in the list dialog it opens. */
	static void pick(Activity a, int field, String row) throws Exception {
		a.findViewById(field).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		AdapterView<?> list = find(d.getWindow().getDecorView());
		// A one-slot array lets the lambda record the index, since a lambda may only read locals
		// that are effectively final.
		int[] at = { -1 };
		// The dialog's rows may still be loading from the server, so the search repeats until some
		// row's texts contain the wanted text. If none ever does, Await fails the test.
		Await.until(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Each row view is built fresh from the adapter, with no recycled view, and its
				// texts are read.
				if (AppDriver.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains(row)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// The row view is passed as null, and the position doubles as the id for the item
		// listener.
		list.performItemClick(null, at[0], at[0]);
	}

	/**
	 * Depth-first search that returns the first AdapterView it meets, the root included, or null
	 * when the tree has none.
	 */
	static AdapterView<?> find(View v) {
		if (v instanceof AdapterView) {
			return (AdapterView<?>) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AdapterView<?> f = find(((ViewGroup) v).getChildAt(i));
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The row views of a list, laid out as shown. */
	static View row(ListView list, int i) {
		// A ListView has no child views until it has been measured and laid out. An exact 480 by
		// 4000 pixel frame lets the rows these tests reach be laid out at once, so getChildAt(i)
		// is row i while nothing is scrolled. Idling first lets any pending data change reach the
		// adapter.
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(i);
	}

	@Test
	public void registerAddsAccountAndCarThenSignsIn() throws Exception {
		MainActivity main = AppDriver.openApp();
		LoginActivity login = loginScreen(main);
		AppDriver.click(login.getWindow().getDecorView(), "注册");
		RegisterActivity reg = AppDriver.next(login, RegisterActivity.class);
		type(reg, R.id.et_register_account, "wangwu");
		type(reg, R.id.et_register_password, "abc123");
		type(reg, R.id.et_register_repassword, "abc123");
		type(reg, R.id.et_register_mobile, "13700137007");
		// The city is chosen from a dialog list. After sign-in, the car cache is expected to hold
		// this same city.
		pick(reg, R.id.txt_register_city, "深圳市");
		tap(reg, R.id.btn_register);
		ViewPager pager = (ViewPager) reg.findViewById(R.id.pager);
		// A successful registration moves the pager from page 0 to page 1, where the car is
		// entered.
		Await.until(() -> pager.getCurrentItem() == 1);
		type(reg, R.id.et_lpno, "粤B66666");
		// another brand lists its own series, another series its own styles; a style puts the fuel back to 93#
		pick(reg, R.id.tv_brand, "本田");
		pick(reg, R.id.et_model, "雅阁");
		pick(reg, R.id.et_styleId, "2023款 260TURBO 精英版");
		pick(reg, R.id.fueltype, "97#(京95#)");
		pick(reg, R.id.tv_brand, "丰田");
		pick(reg, R.id.et_model, "凯美瑞");
		pick(reg, R.id.et_styleId, "2024款 2.0L 豪华版");
		pick(reg, R.id.et_model, "卡罗拉");
		pick(reg, R.id.et_styleId, "2023款 1.2T CVT 先锋版");
		assertEquals("93#", ((EditText) reg.findViewById(R.id.fueltype)).getText().toString());
		type(reg, R.id.et_vin, "LFV2A21K6M3123456");
		tap(reg, R.id.btn_add);
		Await.until(() -> pager.getCurrentItem() == 2);
		// The car is looked up by plate. Its brand, product, style and fuel ids must match the
		// last picks only, not the earlier ones.
		JSONObject car = StandInServer.store().carByPlate("粤B66666");
		assertEquals("wangwu", car.optString("owner"));
		assertEquals("st01", car.optString("styleId"));
		assertEquals("b01 p01 93", car.optString("brandId") + " " + car.optString("productId") + " " + car.optString("fuelType"));
		assertEquals("LFV2A21K6M3123456", car.optString("vin"));
		// Binding a device is tried only once the server has set serviceDefined on the new car.
		Await.until(() -> car.optBoolean("serviceDefined"));
		type(reg, R.id.et_binding_device, "T800009");
		tap(reg, R.id.btn_binding_bind);
		// A successful bind finishes the register screen. Its result, passed back to login, fills
		// the user name field checked below.
		Await.until(reg::isFinishing);
		assertEquals("T800009", car.optString("deviceId"));
		AppDriver.returnResult(reg, login);
		assertEquals("wangwu", ((EditText) login.findViewById(R.id.et_userName)).getText().toString());
		login.onClickLogin(null);
		Await.until(login::isFinishing);
		// The mobile is checked in the store, and the picked city in the car cache that sign-in
		// fills.
		assertEquals("13700137007", StandInServer.store().user("wangwu").optString("mobile"));
		assertEquals("深圳市", MyApplication.getCarCache().cityName);
	}

	@Test
	public void registerOpenedOnTheCarPageTakesTheAccountsCar() throws Exception {
		// Opening registration on page 1 for a signed-in account loads that account's car. The
		// wait ends when the screen's VIN equals the VIN of car v2001 in the store.
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		Intent intent = new Intent(main, RegisterActivity.class).putExtra("pagerItem", 1);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		Await.until(() -> StandInServer.store().car("v2001").optString("vin").equals(reg.getVin()));
	}

	@Test
	public void registerRefusesBadFields() throws Exception {
		MainActivity main = AppDriver.openApp();
		LoginActivity login = loginScreen(main);
		AppDriver.click(login.getWindow().getDecorView(), "注册");
		RegisterActivity reg = AppDriver.next(login, RegisterActivity.class);
		// The fields are checked in order, one toast each: an empty user name, mismatched
		// passwords, the mobile format, a missing city, and finally the server's answer for a name
		// already taken.
		tap(reg, R.id.btn_register);
		assertEquals("请输入用户名", toast());
		type(reg, R.id.et_register_account, "lisi");
		type(reg, R.id.et_register_password, "abc123");
		type(reg, R.id.et_register_repassword, "abc124");
		tap(reg, R.id.btn_register);
		assertEquals("两次输入的密码不一致", toast());
		type(reg, R.id.et_register_repassword, "abc123");
		// Ten digits instead of eleven brings up the phoneOnlyNum message.
		type(reg, R.id.et_register_mobile, "1370013700");
		tap(reg, R.id.btn_register);
		assertEquals(reg.getString(R.string.phoneOnlyNum), toast());
		type(reg, R.id.et_register_mobile, "13700137007");
		tap(reg, R.id.btn_register);
		assertEquals("请选择城市", toast());
		pick(reg, R.id.txt_register_city, "广州市");
		tap(reg, R.id.btn_register);
		// The server refuses the name lisi, so the pager stays on page 0. Changing only the name
		// then lets registration go through.
		Await.until(() -> "用户名已被注册".equals(toast()));
		ViewPager pager = (ViewPager) reg.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		type(reg, R.id.et_register_account, "zhaoliu");
		tap(reg, R.id.btn_register);
		Await.until(() -> pager.getCurrentItem() == 1);
		tap(reg, R.id.btn_add);
		assertEquals("请输入车牌号!", toast());
		// Skipping the car page goes straight to page 2. With no car added there, binding is
		// refused.
		tap(reg, R.id.btn_skip);
		assertEquals(2, pager.getCurrentItem());
		tap(reg, R.id.btn_binding_bind);
		assertEquals("您还没有添加车辆", toast());
		// Finishing hands back the new login name in the result intent under loginName.
		tap(reg, R.id.btn_binding_finish);
		assertTrue(reg.isFinishing());
		assertEquals("zhaoliu", shadowOf(reg).getResultIntent().getStringExtra("loginName"));
	}

	@Test
	public void findPasswordShowsTheServersNote() throws Exception {
		MainActivity main = AppDriver.openApp();
		LoginActivity login = loginScreen(main);
		AppDriver.click(login.getWindow().getDecorView(), "找回密码");
		FindPassActivity find = AppDriver.next(login, FindPassActivity.class);
		// An unknown name gets the server's note as a toast. A known name with its mobile gets a
		// reminder dialog whose texts include that mobile.
		type(find, R.id.et_loginName, "nobody");
		type(find, R.id.et_phoneNum, "13800138001");
		tap(find, R.id.btn_sendPsw);
		Await.until(() -> "用户名不存在".equals(toast()));
		type(find, R.id.et_loginName, "zhangsan");
		tap(find, R.id.btn_sendPsw);
		Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提醒"));
		List<String> dialog = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(dialog.toString(), dialog.toString().contains("13800138001"));
		// After the request, the store no longer holds the password the other tests sign zhangsan
		// in with.
		assertFalse("123456".equals(StandInServer.store().user("zhangsan").optString("password")));
	}

	@Test
	public void settingsOpenTheirScreensAndShare() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		SettingActivity setting = settings(main);
		// ids and screens are parallel arrays: tapping ids[i] must start screens[i], which is read
		// from the next started intent.
		int[] ids = { R.id.carManager, R.id.userinfo, R.id.accountmanage, R.id.help, R.id.about, R.id.service, R.id.complaintSelect };
		Class<?>[] screens = { CarBindActivity.class, UserInfoSetActivity.class, LogoutActivity.class, AppHelpActivity.class, AboutActivity.class,
				HelpServiceActivity.class, ComplaintActivity.class };
		for (int i = 0; i < ids.length; i++) {
			tap(setting, ids[i]);
			assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
		tap(setting, R.id.share);
		Intent chooser = shadowOf(setting).getNextStartedActivity();
		// share starts a chooser whose EXTRA_INTENT wraps an ACTION_SEND. Its text must equal the
		// smsMsg value from the server's sysConfig.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(StandInServer.store().sysConfig().optString("smsMsg"), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void userInfoChangesPasswordMobileAndCity() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		SettingActivity setting = settings(main);
		tap(setting, R.id.userinfo);
		UserInfoSetActivity info = AppDriver.next(setting, UserInfoSetActivity.class);
		type(info, R.id.phoneEdit, "13612345678");
		tap(info, R.id.phoneButton);
		// Each change is confirmed in the store. For the picked city, the store ends up with
		// cityId 4406.
		Await.until(() -> "13612345678".equals(StandInServer.store().user("zhangsan").optString("mobile")));
		pick(info, R.id.citySelect, "佛山市");
		tap(info, R.id.cityButton);
		Await.until(() -> "4406".equals(StandInServer.store().user("zhangsan").optString("cityId")));
		AppDriver.quiet();
		assertEquals("13612345678", MyApplication.getCarCache().mobile);
		assertEquals("佛山市", MyApplication.getCarCache().cityName);
		assertTrue(shown(info).contains("佛山市"));
		type(info, R.id.oldPassEdit, "123456");
		type(info, R.id.newPassEdit, "abcdef");
		type(info, R.id.rePassEdit, "abcdef");
		tap(info, R.id.alterPassButton);
		Await.until(() -> "密码修改成功".equals(toast()));
		// A fresh login screen shows the change took effect on the server. The old password gets
		// 密码错误, the new one signs in, and the changed city is kept.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_userName, "zhangsan");
		type(login, R.id.et_password, "123456");
		login.onClickLogin(null);
		Await.until(() -> "密码错误".equals(toast()));
		type(login, R.id.et_password, "abcdef");
		login.onClickLogin(null);
		Await.until(login::isFinishing);
		assertEquals("佛山市", MyApplication.getCarCache().cityName);
	}

	@Test
	public void userInfoRefusals() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		SettingActivity setting = settings(main);
		tap(setting, R.id.userinfo);
		UserInfoSetActivity info = AppDriver.next(setting, UserInfoSetActivity.class);
		type(info, R.id.oldPassEdit, "999999");
		type(info, R.id.newPassEdit, "abcdef");
		type(info, R.id.rePassEdit, "abcdeg");
		// The mismatch is caught on the screen itself, so the toast is checked at once without
		// waiting for the server.
		tap(info, R.id.alterPassButton);
		assertEquals("两次输入的密码不一致", toast());
		type(info, R.id.rePassEdit, "abcdef");
		tap(info, R.id.alterPassButton);
		// Once the passwords match, the wrong old password is refused only by the server, hence
		// the wait for its toast.
		Await.until(() -> "原密码错误".equals(toast()));
		type(info, R.id.phoneEdit, "1361234567x");
		tap(info, R.id.phoneButton);
		assertEquals(info.getString(R.string.phoneOnlyNum), toast());
		tap(info, R.id.cityButton);
		assertEquals("请选择城市", toast());
		// None of the refused changes reached the store.
		assertEquals("123456", StandInServer.store().user("zhangsan").optString("password"));
		assertEquals("13800138001", StandInServer.store().user("zhangsan").optString("mobile"));
	}

	@Test
	public void accountsSwitchAddAndDelete() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		SettingActivity setting = settings(main);
		tap(setting, R.id.accountmanage);
		LogoutActivity accounts = AppDriver.next(setting, LogoutActivity.class);
		AppDriver.click(accounts.getWindow().getDecorView(), "添加账号");
		LoginActivity login = AppDriver.next(accounts, LoginActivity.class);
		type(login, R.id.et_userName, "lisi");
		type(login, R.id.et_password, "654321");
		login.onClickLogin(null);
		Await.until(login::isFinishing);
		// The current home activity is kept so a later wait can tell when it has been replaced.
		Activity home = AppDriver.current(main);
		// the car switch shows the signed-in account's car
		Await.until(() -> shown(home).contains("粤B67890(李四的雅阁) \u25BE"));
		// A new account screen lists both accounts. The signed-in one, lisi, is second and shows
		// the current-user marker.
		accounts = Robolectric.buildActivity(LogoutActivity.class).setup().get();
		ListView list = (ListView) accounts.findViewById(R.id.userlist);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.currentuser).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.currentuser).getVisibility());
		// Tapping zhangsan's row switches the account. The wait ends when the cache names zhangsan
		// and a new activity has replaced the kept home page.
		list.performItemClick(row(list, 0), 0, 0);
		Await.until(() -> "zhangsan".equals(MyApplication.getCarCache().username) && AppDriver.current(main) != home);
		assertTrue(AppDriver.current(main) instanceof HomePageActivity);
		Await.until(() -> shown(AppDriver.current(main)).contains("粤A12345(小白) \u25BE"));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.currentuser).getVisibility());
		// A long press followed by confirming deletes that account. Deleting the last one starts
		// the login screen with isBack false and finishes the account screen.
		row(list, 1).performLongClick();
		AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals(1, list.getAdapter().getCount());
		row(list, 0).performLongClick();
		AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Intent next = shadowOf(accounts).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("isBack", true));
		assertTrue(accounts.isFinishing());
	}

	@Test
	public void aboutHelpAndServiceTerms() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		SettingActivity setting = settings(main);
		tap(setting, R.id.about);
		assertTrue(shown(AppDriver.next(setting, AboutActivity.class)).contains("版本：1.0"));
		tap(setting, R.id.help);
		WebView help = (WebView) AppDriver.next(setting, AppHelpActivity.class).findViewById(R.id.help_contents);
		assertEquals("file:///android_asset/help.html", shadowOf(help).getLastLoadedUrl());
		// requested_page_key 1 makes the help screen load the add-vehicle page instead of
		// help.html.
		Intent add = new Intent(setting, AppHelpActivity.class).putExtra("requested_page_key", "1");
		help = (WebView) Robolectric.buildActivity(AppHelpActivity.class, add).setup().get().findViewById(R.id.help_contents);
		assertEquals("file:///android_asset/addVehicleDescription.html", shadowOf(help).getLastLoadedUrl());
		// The WebView shadow only records the URL, so each asset is opened directly to prove it
		// exists and is not empty.
		for (String page : new String[] { "help.html", "addVehicleDescription.html" }) {
			try (InputStream in = setting.getAssets().open(page)) {
				assertTrue(in.available() > 0);
			}
		}
		tap(setting, R.id.service);
		WebView terms = (WebView) AppDriver.next(setting, HelpServiceActivity.class).findViewById(R.id.webView);
		String url = shadowOf(terms).getLastLoadedUrl();
		try (Scanner page = new Scanner(new URL(url.replace("api.example", "127.0.0.1")).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains(StandInServer.store().sysConfig().optString("serviceTitle")));
		}
	}

	@Test
	public void pollPostsNotificationsAndTheListPages() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// Signing in schedules the poll alarm. The intent saved in its PendingIntent is then
		// started by hand as MessageService.
		Await.until(() -> alarms.peekNextScheduledAlarm() != null);
		Intent poll = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MessageService.class.getName(), poll.getComponent().getClassName());
		Robolectric.buildService(MessageService.class, poll).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The poll posts three notifications. The home badge then reads 4, and type 18 counts 1 in
		// statsMap.
		Await.until(() -> shadowOf(nm).getAllNotifications().size() == 3);
		Activity home = AppDriver.current(main);
		Await.until(() -> "4".equals(((TextView) home.findViewById(R.id.btn_message_count)).getText().toString()));
		assertEquals(Integer.valueOf(1), MyApplication.statsMap.get("18"));
		Notification news = null;
		// Keeps the last notification whose content intent carries msgType 18.
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			news = "18".equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("msgType")) ? n : news;
		}
		// The host does not hand broadcasts to manifest receivers: deliver the tap as the system does.
		new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(news.contentIntent).getSavedIntent());
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MessageListActivity> shownList = Robolectric.buildActivity(MessageListActivity.class, open).setup();
		MessageListActivity list = shownList.get();
		// Opening the list for type 18 resets its count in statsMap to 0.
		assertEquals(Integer.valueOf(0), MyApplication.statsMap.get("18"));
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		Await.until(() -> rows.getAdapter().getCount() == 20);
		AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();
		// Reporting rows 15 to 19 visible out of 20 reaches the end of the list, which makes it
		// fetch the next page and brings 3 more rows.
		scroll.onScroll(rows, 15, 5, 20);
		Await.until(() -> rows.getAdapter().getCount() == 23);
		// a fault's message opened while the list is shown: the list turns to that type
		shownList.newIntent(new Intent(open).putExtra("msgType", "1"));
		Await.until(() -> shown(list).toString().contains("P0171") && rows.getAdapter().getCount() == 1);
		assertTrue(shown(list).contains(list.getString(R.string.car_trouble_msg)));
		// Showing type 1 resets that count to 0 as well.
		assertEquals(Integer.valueOf(0), MyApplication.statsMap.get("1"));
	}

	@Test
	public void messageSwitchesAreKeptByTheServer() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		// Type 8's count is set before the screen opens, and the fourth row is expected to show 2.
		MyApplication.statsMap.put("8", 2);
		AppDriver.click(AppDriver.current(main).getWindow().getDecorView(), "消息");
		MessageTypeActivity types = AppDriver.next(main, MessageTypeActivity.class);
		ListView list = (ListView) types.findViewById(R.id.listView1);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("2", ((TextView) row(list, 3).findViewById(R.id.msgtype_num)).getText().toString());
		AppDriver.click(types.getWindow().getDecorView(), "编辑");
		// Edit mode loads the switches. The wait ends once the first switch is on, and then it is
		// turned off and saved.
		Await.until(() -> ((android.widget.CompoundButton) row(list, 0).findViewById(R.id.my_toogle)).isChecked());
		row(list, 0).findViewById(R.id.my_toogle).performClick();
		AppDriver.click(types.getWindow().getDecorView(), "保存");
		JSONObject car = StandInServer.store().car("v2001");
		Await.until(() -> car.optJSONObject("msgRemind") != null);
		// The save stores msgRemind on car v2001 with key 1000 set to 0.
		assertEquals("0", car.optJSONObject("msgRemind").optString("1000"));
		// A new screen reads the switches back from the server: the second is still on and the
		// first still off.
		types = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
		ListView again = (ListView) types.findViewById(R.id.listView1);
		AppDriver.click(types.getWindow().getDecorView(), "编辑");
		Await.until(() -> ((android.widget.CompoundButton) row(again, 1).findViewById(R.id.my_toogle)).isChecked());
		assertFalse(((android.widget.CompoundButton) row(again, 0).findViewById(R.id.my_toogle)).isChecked());
	}

	@Test
	public void aNewCityReloadsTheHomePage() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		Activity home = AppDriver.current(main);
		// The home page first shows the forecast 26~33℃. A GPS fix whose extras carry the city 深圳市
		// is set as the last known location, and a request is made. The page then shows 27~32℃ and
		// lastLocation holds the city.
		Await.until(() -> shown(home).contains("26~33℃"));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		Bundle extras = new Bundle();
		extras.putString("city", "深圳市");
		fix.setExtras(extras);
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		((MyApplication) main.getApplication()).locationClient.requestLocation();
		Await.until(() -> shown(home).contains("27~32℃"));
		assertEquals("深圳市", MyApplication.lastLocation);
	}
}
