/*
 * Drives the signed-in home page and the service screens it leads to against StandInServer. The
 * tests cover the dashboard and car switching, SOS and insurance reports, news and marketing, the
 * arc menu, maintenance, bookings, car models with costs and a test drive, rentals, used cars,
 * complaints and a horizontal pick list. Tests change the server's store or send the app's
 * broadcasts to steer the screens, then wait with Await.until for the texts or store records that
 * should follow. The helpers join a view tree's texts with | and find rows, dialogs and dialed
 * numbers.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.tordalia.app.AppDriver;
import com.tordalia.app.AppTest;
import com.tordalia.app.Await;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.*;
import com.tordalia.rundong.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.StandInServer;

public class HomeServicesTest extends AppTest {

	/**
	 * Clears the static counts and current car left behind by an earlier test in the same process.
	 */
	@Before
	public void reset() {
		MyApplication.statsMap.clear();
		MyApplication.setCurrentCar(null);
	}

	// ---------------------------------------------------------------- helpers

	static String shown(View root) {
		// Joining with | lets one contains check tie a value to its neighbours in order, as in "80
		// 分|" or "消息|3".
		return String.join("|", AppDriver.texts(root));
	}

	static String shown(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	static HomePageActivity home() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		HomePageActivity home = (HomePageActivity) AppDriver.current(main);
		// The page counts as ready once a current car is set and a score ending in " 分" is shown.
		Await.until(() -> home.currentCar != null && shown(home).contains(" 分|"));
		return home;
	}

	/**
	 * Depth-first search for the first view of the given type, the root included. Returns null
	 * when there is none.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the list row that shows the text, once the list has it. */
	static void tapRow(ListView list, String text) throws Exception {
		// Rows may still be loading from the server, so the search is retried. The index is then
		// looked up again outside the lambda.
		Await.until(() -> row(list, text) >= 0);
		int i = row(list, text);
		// The click receives a freshly built row view, the position and the adapter's item id.
		// Idling afterwards runs the work that the listener posted.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static int row(ListView list, String text) {
		// Each row is built anew from the adapter without a recycled view. A null adapter counts
		// as no rows and gives -1.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (shown(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The number the screen asked the phone to dial. */
	static String dialed(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		// For a URI such as tel:020-38880110, the scheme-specific part is the bare number.
		return intent.getData().getSchemeSpecificPart();
	}


	/** Opens the brand news from the home page, then the arc menu's entry there. */
	static <T extends Activity> T viaArc(HomePageActivity home, int entry, Class<T> type) {
		home.onClick4S(null);
		BrandsNewsAcitvity news = AppDriver.next(home, BrandsNewsAcitvity.class);
		arc(news, entry);
		return AppDriver.next(news, type);
	}

	/**
	 * Clicks the menu's last child and then child number entry. arcMenuOpensItsSevenScreens shows
	 * entries 0 to 6 in order.
	 */
	static void arc(Activity a, int entry) {
		ViewGroup menu = (ViewGroup) a.findViewById(R.id.arc_menu);
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		menu.getChildAt(entry).performClick();
	}

	/** Presses the positive button of the latest (picker) dialog. */
	static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive button's listener posted.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the newest record of a store list, where a new booking or feedback lands. It throws
	 * if the list is empty.
	 */
	static JSONObject last(String list) throws Exception {
		JSONArray a = StandInServer.store().list(list);
		return a.getJSONObject(a.length() - 1);
	}

	/**
	 * Today's date in the yyyy-MM-dd form that the booking records and messages are compared
	 * against.
	 */
	static String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	// ---------------------------------------------------------------- home

	@Test
	public void homeShowsTheDashboardAndFollowsTheCars() throws Exception {
		HomePageActivity home = home();
		Calendar now = Calendar.getInstance();
		String s = shown(home);
		// The texts must begin, in this order, with the title, the car switch text and today's
		// year, month and day taken from Calendar, where the month is zero-based and so gets +1.
		assertTrue(s, s.startsWith("润东行|粤A12345(小白) \u25BE|" + now.get(Calendar.YEAR) + "|" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日|"));
		assertTrue(s, s.contains("今天|26~33℃|明天|25~31℃|后天|26~34℃|洗车指数：|较适宜|限行尾号：|不限行|车牌号：粤A12345（小白）|体检得分|80 分|故障数|1|"));
		assertTrue(s, s.contains("全新卡罗拉到店，欢迎品鉴试驾"));
		assertEquals(3, ((ViewPager) home.findViewById(R.id.zinfopager)).getAdapter().getCount());

		// the message poll counted new messages
		MyApplication.statsMap.put("1", 2);
		MyApplication.statsMap.put("7", 1);
		// This broadcast makes the page reread statsMap, so the counts 2 and 1 give a badge of 3.
		home.sendBroadcast(new Intent("com.tordalia.rundong.msg.receiver"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(shown(home).contains("消息|3"));

		// another car picked in the action bar
		AppDriver.click(home.getWindow().getDecorView(), "粤A12345(小白) \u25BE");
		// The car switch opens a popup, found as the application's latest popup window.
		PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppDriver.click(bar.getContentView(), "粤A8B888(家用凯美瑞)");
		Await.until(() -> shown(home).contains("车牌号：粤A8B888"));
		// For the other car, the score and the fault count both show --.
		assertTrue(shown(home).contains("体检得分|--|故障数|--"));

		// a car added elsewhere
		StandInServer.store().add("cars", new JSONObject("{\"objId\":\"v2999\",\"lpno\":\"粤A99999\",\"owner\":\"zhangsan\",\"authId\":\"s01\"}"));
		// The cars broadcast makes the app reload the account's cars, so the car added to the
		// store becomes the third in the cache.
		home.sendBroadcast(new Intent("com.tordalia.rundong.cars.receiver"));
		Await.until(() -> MyApplication.getCarCache().carList.size() == 3);
	}

	// ---------------------------------------------------------------- SOS and insurance

	@Test
	public void sosDialsTheCarsNumberOrListsProviders() throws Exception {
		HomePageActivity home = home();
		// the car's shop stops offering drivers
		StandInServer.store().find("stores", "storeId", "s01").put("driverPhone", "");
		home.sendBroadcast(new Intent("com.tordalia.rundong.cars.receiver"));
		// After the reload, the empty driverPhone on shop s01 leaves the current car with an empty
		// designateDriverPhone.
		Await.until(() -> home.currentCar.designateDriverPhone.isEmpty());
		AppDriver.click(home.getWindow().getDecorView(), "紧急服务");
		AppDriver.click(home.getWindow().getDecorView(), "救援");
		// Rescue dials this number and also files one record in rescueReports.
		assertEquals("020-38880110", dialed(home));
		Await.until(() -> StandInServer.store().list("rescueReports").length() == 1);

		// With no driver phone from the car, this entry opens a list of providers, and each row
		// has its own phone button.
		AppDriver.click(home.getWindow().getDecorView(), "代驾");
		HomeSOSListActivity list = AppDriver.next(home, HomeSOSListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		Await.until(() -> row(rows, "e路代驾") >= 0);
		assertTrue(shown(list), shown(list).contains("代驾"));
		View row = rows.getAdapter().getView(row(rows, "e路代驾"), null, rows);
		row.findViewById(R.id.btn_phone).performClick();
		assertEquals("400-000-1234", dialed(list));
	}

	@Test
	public void insuranceReportIsSent() throws Exception {
		HomePageActivity home = home();
		AppDriver.click(home.getWindow().getDecorView(), "紧急服务");
		AppDriver.click(home.getWindow().getDecorView(), "保险报案");
		InsureSOSActivity insure = AppDriver.next(home, InsureSOSActivity.class);
		((EditText) insure.findViewById(R.id.et_orderNo)).setText("PICC-2024-001");
		((EditText) insure.findViewById(R.id.et_caseProgress)).setText("追尾");
		insure.findViewById(R.id.btn_submit).performClick();
		Await.until(() -> "报案信息已提交".equals(ShadowToast.getTextOfLatestToast()));
		// The report holds the current car's objId, the account's real name and the two typed
		// fields.
		JSONObject report = StandInServer.store().list("dangerReports").getJSONObject(0);
		assertEquals("v2001", report.getString("objId"));
		assertEquals("张三|PICC-2024-001|追尾", report.getString("realName") + "|" + report.getString("insuranceId") + "|" + report.getString("detail"));
	}

	// ---------------------------------------------------------------- news, marketing, arc menu

	@Test
	public void newsAndMarketingOpenTheirDetailsAndJoin() throws Exception {
		HomePageActivity home = home();
		// Nine more news items give the list more to load after the first page.
		for (int i = 0; i < 9; i++) {
			StandInServer.store().add("news", new JSONObject("{\"newsId\":\"x" + i + "\",\"newsType\":\"1\",\"newsState\":\"1\",\"title\":\"用车小贴士" + i
					+ "\",\"publishTime\":\"2020-01-0" + (i + 1) + " 10:00\"}"));
		}
		home.onClick4S(null);
		BrandsNewsAcitvity news = AppDriver.next(home, BrandsNewsAcitvity.class);
		ListView newsList = (ListView) news.findViewById(R.id.listview);
		Await.until(() -> row(newsList, "本田雅阁车型OTA升级通知") >= 0);
		// The assertions count one row fewer than the adapter holds. The first load shows 10
		// items, and selecting position 10 loads more until there are 12.
		assertEquals(10, newsList.getAdapter().getCount() - 1);
		newsList.setSelection(10);
		Await.until(() -> newsList.getAdapter().getCount() - 1 == 12);

		arc(news, 1);
		MarketingActivity marketing = AppDriver.next(news, MarketingActivity.class);
		ListView list = (ListView) marketing.findViewById(R.id.listview);
		Await.until(() -> row(list, "周末免费检测活动：30项安全检查") >= 0 && row(list, "老客户保养套餐8折") >= 0);
		// Switching shops in the dialog replaces the list: an item of the second shop appears and
		// the first shop's item is gone.
		AppDriver.click(marketing.getWindow().getDecorView(), "切换4S店");
		tapRow(find(dialog(), ListView.class), "深圳润东本田4S店");
		Await.until(() -> row(list, "雅阁车主自驾游报名开始") >= 0);
		assertEquals(-1, row(list, "周末免费检测活动：30项安全检查"));

		tapRow(list, "雅阁车主自驾游报名开始");
		ActivityInfoDetailsActivity detail = AppDriver.next(marketing, ActivityInfoDetailsActivity.class);
		Await.until(() -> shown(detail).contains("深圳润东本田4S店"));
		assertTrue(shown(detail), shown(detail).contains("本月底组织雅阁车主惠州双月湾自驾游"));
		AppDriver.click(detail.getWindow().getDecorView(), "参加活动");
		Await.until(() -> "参加活动成功".equals(ShadowToast.getTextOfLatestToast()));
		// Joining adds the user name to the participants array of news item n04.
		assertEquals("[\"zhangsan\"]", StandInServer.store().find("news", "newsId", "n04").getJSONArray("participants").toString());
	}

	@Test
	public void bannerOpensItsNews() throws Exception {
		HomePageActivity home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.zinfopager);
		// The first banner page's image opens that news item's detail, whose content area holds an
		// ImageView.
		pager.getChildAt(0).findViewById(R.id.pagerimage).performClick();
		ActivityInfoDetailsActivity detail = AppDriver.next(home, ActivityInfoDetailsActivity.class);
		Await.until(() -> shown(detail).contains("全新卡罗拉现已到店"));
		assertTrue(find(detail.findViewById(R.id.marketing_msgcontent_LinearLayout), android.widget.ImageView.class) != null);
	}

	@Test
	public void arcMenuOpensItsSevenScreens() throws Exception {
		HomePageActivity home = home();
		home.onClick4S(null);
		BrandsNewsAcitvity news = AppDriver.next(home, BrandsNewsAcitvity.class);
		Class<?>[] screens = { BrandsNewsAcitvity.class, MarketingActivity.class, VehicleTypeListActivity.class, OnlineBooking.class,
				MaintainActivity.class, RentCarActivity.class, SecondHandCarActivity.class };
		// Each pass opens the menu again and clicks entry i. The next started intent must name
		// screens[i].
		for (int i = 0; i < screens.length; i++) {
			arc(news, i);
			assertEquals(screens[i].getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
		}
	}

	// ---------------------------------------------------------------- maintenance, booking

	@Test
	public void maintenanceShowsTheNextServiceAndTheGuide() throws Exception {
		HomePageActivity home = home();
		// Entry 4 of the arc menu is the maintenance screen.
		MaintainActivity maintain = viaArc(home, 4, MaintainActivity.class);
		Await.until(() -> shown(maintain).contains("广州润东丰田4S店"));
		String s = shown(maintain);
		assertTrue(s, s.contains("车牌号|粤A12345|"));
		assertTrue(s, s.contains("上次保养项目|更换机油|更换机油滤清器|检查轮胎及胎压|检查刹车系统|本次保养项目|更换机油|"));
		AppDriver.click(maintain.getWindow().getDecorView(), "保养指南");
		MaintainGuideActvity guide = AppDriver.next(maintain, MaintainGuideActvity.class);
		ListView list = (ListView) guide.findViewById(R.id.listview);
		Await.until(() -> row(list, "留意仪表盘故障灯") >= 0);
	}

	@Test
	public void maintenanceGuideOpensWithoutACar() throws Exception {
		HomePageActivity home = home();
		MaintainActivity maintain = viaArc(home, 4, MaintainActivity.class);
		// the cars are gone meanwhile (deleted elsewhere)
		StandInServer.store().remove("cars", "owner", "zhangsan");
		home.sendBroadcast(new Intent("com.tordalia.rundong.cars.receiver"));
		// Removing the cars and sending the broadcast clears the current car. The guide must still
		// open and list its tips without one.
		Await.until(() -> MyApplication.getCurrentCar() == null);
		AppDriver.click(maintain.getWindow().getDecorView(), "保养指南");
		MaintainGuideActvity guide = AppDriver.next(maintain, MaintainGuideActvity.class);
		ListView list = (ListView) guide.findViewById(R.id.listview);
		Await.until(() -> row(list, "留意仪表盘故障灯") >= 0);
	}

	@Test
	public void onlineBookingIsSent() throws Exception {
		HomePageActivity home = home();
		OnlineBooking booking = viaArc(home, 3, OnlineBooking.class);
		booking.findViewById(R.id.txt_booking_store).performClick();
		tapRow(find(dialog(), ListView.class), "广州润东丰田4S店");
		booking.findViewById(R.id.txt_booking_date).performClick();
		// Confirming the date picker at its default books today, as the record check below shows.
		ok();
		booking.findViewById(R.id.rb_booking_repair).performClick();
		booking.findViewById(R.id.btn_booking_submit).performClick();
		Await.until(() -> shown(booking).contains("预约成功：广州润东丰田4S店 " + today()));
		JSONObject b = last("bookings");
		// bookType 2 follows from tapping the repair radio button.
		assertEquals("s01|v2001|2|" + today(), b.getString("storeId") + "|" + b.getString("objId") + "|" + b.getString("bookType") + "|" + b.getString("bookDate"));
	}

	@Test
	public void bookingRefusesNoShopAndAPastDay() throws Exception {
		HomePageActivity home = home();
		OnlineBooking booking = viaArc(home, 3, OnlineBooking.class);
		booking.findViewById(R.id.btn_booking_submit).performClick();
		assertEquals("请选择4S店", ShadowToast.getTextOfLatestToast());
		booking.findViewById(R.id.txt_booking_store).performClick();
		tapRow(find(dialog(), ListView.class), "广州润东丰田4S店");
		booking.findViewById(R.id.txt_booking_date).performClick();
		NumberPicker year = find(dialog(), NumberPicker.class);
		// The first NumberPicker in the dialog is taken as the year. One year back puts the date
		// in the past, which is refused after submit, so no booking is stored.
		year.setValue(year.getValue() - 1);
		ok();
		booking.findViewById(R.id.btn_booking_submit).performClick();
		Await.until(() -> shown(booking).contains("预约时间不能早于今天"));
		assertEquals(0, StandInServer.store().list("bookings").length());
	}

	// ---------------------------------------------------------------- car models

	@Test
	public void carModelsLeadToCostsAndATestDrive() throws Exception {
		HomePageActivity home = home();
		VehicleTypeListActivity models = viaArc(home, 2, VehicleTypeListActivity.class);
		tapRow((ListView) models.findViewById(R.id.vtl_brands), "丰田");
		tapRow((ListView) models.findViewById(R.id.vtl_series), "卡罗拉");
		ListView styles = (ListView) models.findViewById(R.id.vtl_styles);
		Await.until(() -> row(styles, "2021款 1.8L 双擎 E-CVT 旗舰版") >= 0);
		// Clicking the 1.2T text filters the style list, so the 1.8L style drops out.
		AppDriver.click(models.getWindow().getDecorView(), "1.2T");
		assertEquals(-1, row(styles, "2021款 1.8L 双擎 E-CVT 旗舰版"));
		tapRow(styles, "2023款 1.2T CVT 先锋版");
		ListView details = (ListView) models.findViewById(R.id.vtl_details);
		// The style's details show the price as 11.98万. The calculator then opens with 119800.
		Await.until(() -> row(details, "11.98万") >= 0);

		models.findViewById(R.id.vtl_btn_calculate).performClick();
		BuyCarCalculateActivity calc = AppDriver.next(models, BuyCarCalculateActivity.class);
		EditText price = (EditText) calc.findViewById(R.id.buycarprice);
		assertEquals("119800", price.getText().toString());
		// An empty price is refused with a toast and the total stays 0.
		price.setText("");
		calc.findViewById(R.id.calculate_btn).performClick();
		assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
		assertEquals("0", ((android.widget.TextView) calc.findViewById(R.id.totalcost)).getText().toString());
		price.setText("119800");
		calc.findViewById(R.id.calculate_btn).performClick();
		Await.until(() -> !"0".equals(((android.widget.TextView) calc.findViewById(R.id.totalcost)).getText().toString()));
		// The total is the sum of the shown parts: 119800 + 10602 + 500 + 950 + 4475 = 136327.
		assertTrue(shown(calc), shown(calc).contains("购置税(元)|10602|上牌费用(元)|500|交强险(元)|950|商业保险(元)|4475|总花费(元)|136327"));

		models.findViewById(R.id.vtl_btn_testdrive).performClick();
		BrandStoreListActivity stores = AppDriver.next(models, BrandStoreListActivity.class);
		tapRow((ListView) stores.findViewById(R.id.listview), "广州润东丰田4S店");
		OrderCarDriveActivity drive = AppDriver.next(stores, OrderCarDriveActivity.class);
		drive.findViewById(R.id.txt_drive_time).performClick();
		ok();
		// The time field takes two picker dialogs, each confirmed at its default, so bookTime
		// starts with today's date.
		ok();
		EditText phone = (EditText) drive.findViewById(R.id.et_drive_phone);
		// Ten digits are refused with the eleven-digit toast. Eleven digits pass and lead to a
		// confirm dialog.
		phone.setText("1380013800");
		drive.findViewById(R.id.btn_drive_submit).performClick();
		assertEquals("手机号码只能是11位数字", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138001");
		drive.findViewById(R.id.btn_drive_submit).performClick();
		AppDriver.click(dialog(), "确定");
		Await.until(drive::isFinishing);
		JSONObject b = last("bookings");
		// The test-drive booking records its kind, the chosen shop, the style's product and the
		// phone number.
		assertEquals("testdrive|s01|p01|13800138001", b.getString("kind") + "|" + b.getString("storeId") + "|" + b.getString("productId") + "|" + b.getString("mobilephone"));
		assertTrue(b.getString("bookTime"), b.getString("bookTime").startsWith(today() + " "));
	}

	/**
	 * A row shown for one style and handed back for the same place once the list holds another
	 * style's details, as the list does when its data changes, shows the new style's colours and
	 * dimensions.
	 */
	@Test
	public void aRowHandedBackShowsAnotherStylesDetails() throws Exception {
		HomePageActivity home = home();
		VehicleTypeListActivity models = viaArc(home, 2, VehicleTypeListActivity.class);
		tapRow((ListView) models.findViewById(R.id.vtl_brands), "丰田");
		tapRow((ListView) models.findViewById(R.id.vtl_series), "卡罗拉");
		tapRow((ListView) models.findViewById(R.id.vtl_styles), "2023款 1.2T CVT 先锋版");
		ListView details = (ListView) models.findViewById(R.id.vtl_details);
		Await.until(() -> shown(details).contains("4635"));
		// The first two children are the colour and size rows for the first style. They are kept
		// to be handed back later as convertView.
		View colours = details.getChildAt(0), sizes = details.getChildAt(1);
		// Two back presses return to the series list, where another series is then picked.
		models.onBackPressed();
		models.onBackPressed();
		tapRow((ListView) models.findViewById(R.id.vtl_series), "凯美瑞");
		tapRow((ListView) models.findViewById(R.id.vtl_styles), "2024款 2.0L 豪华版");
		Await.until(() -> row(details, "2024款 2.0L 豪华版") >= 0);
		// With the old views passed back as convertView, the size row must show the new style's
		// 4915, and the colour grid's first image must be the new style's white image.
		assertTrue(shown(details.getAdapter().getView(1, sizes, details)).contains("4915"));
		android.widget.GridView grid = find(details.getAdapter().getView(0, colours, details), android.widget.GridView.class);
		assertTrue(((com.tordalia.app.adapter.ColorEntry) grid.getAdapter().getItem(0)).imageUrl.endsWith("/st04_white.jpg"));
	}

	// ---------------------------------------------------------------- rentals, used cars

	@Test
	public void rentalsByCityOpenADetailThatCallsTheOwner() throws Exception {
		HomePageActivity home = home();
		// Rental rc03 is assigned to shop s01 before the screen opens.
		StandInServer.store().find("rentals", "recUid", "rc03").put("storeId", "s01");
		RentCarActivity rent = viaArc(home, 5, RentCarActivity.class);
		ListView list = (ListView) rent.findViewById(R.id.listview);
		Await.until(() -> row(list, "丰田 凯美瑞 2.0L 自动") >= 0 && row(list, "本田 飞度 1.5L 手动") >= 0);
		// The city picker is the last child of the action bar's left view.
		ViewGroup left = (ViewGroup) rent.actionBar.getLeftView();
		left.getChildAt(left.getChildCount() - 1).performClick();
		tapRow(find(dialog(), ListView.class), "深圳市");
		// After 深圳市 is picked, only the second rental remains in the list.
		Await.until(() -> row(list, "丰田 凯美瑞 2.0L 自动") < 0 && row(list, "本田 飞度 1.5L 手动") >= 0);

		tapRow(list, "本田 飞度 1.5L 手动");
		RentCarDetailActivity detail = AppDriver.next(rent, RentCarDetailActivity.class);
		ListView rows = (ListView) detail.findViewById(R.id.listview);
		Await.until(() -> row(rows, "128元/天") >= 0);
		// Detail rows join a label and its value with |, as in 月租金|2800元.
		assertTrue(row(rows, "月租金|2800元") >= 0);
		AppDriver.click(detail.getWindow().getDecorView(), "我要租车");
		assertTrue(dialed(detail).length() > 0);
	}

	@Test
	public void usedCarsFilterAndOpenADetailThatCallsTheSeller() throws Exception {
		HomePageActivity home = home();
		for (int i = 0; i < 9; i++) {
			StandInServer.store().add("usedCars", new JSONObject("{\"recUid\":\"x" + i + "\",\"status\":\"1\",\"storeId\":\"s01\",\"productName\":\"二手车" + i
					+ "\",\"price\":\"3\",\"publishTime\":\"2020-01-0" + (i + 1) + " 10:00\"}"));
		}
		SecondHandCarActivity used = viaArc(home, 6, SecondHandCarActivity.class);
		ListView list = (ListView) used.findViewById(R.id.listview);
		Await.until(() -> row(list, "丰田 卡罗拉 2019款 1.2T CVT GL") >= 0 && row(list, "丰田 凯美瑞 2022款 2.5L 四驱尊贵版") >= 0);
		// The first page holds 5 items, counting one row fewer than the adapter. Selecting
		// position 5 loads one more.
		assertEquals(5, list.getAdapter().getCount() - 1);
		list.setSelection(5);
		Await.until(() -> row(list, "二手车0") >= 0);
		// The sleep followed by a single idle lets any further answer post back before the count
		// is checked, so the assertion shows that no extra page arrived.
		Thread.sleep(200);
		Await.until(() -> true);
		assertEquals(6, list.getAdapter().getCount() - 1);
		AppDriver.click(used.findViewById(R.id.rg_year), "3-5年");
		Await.until(() -> row(list, "丰田 凯美瑞 2022款 2.5L 四驱尊贵版") >= 0);
		assertEquals(2, list.getAdapter().getCount());
		AppDriver.click(used.findViewById(R.id.rg_brand), "丰田");
		Await.until(() -> row(list, "丰田 凯美瑞 2022款 2.5L 四驱尊贵版") >= 0);
		AppDriver.click(used.getWindow().getDecorView(), "广州市");
		tapRow(find(dialog(), ListView.class), "深圳市");
		// No used cars match in 深圳市, so the list shows 没有信息. Switching back to 广州市 restores the
		// list.
		Await.until(() -> shown(used).contains("深圳市") && shown(used).contains("没有信息"));
		AppDriver.click(used.getWindow().getDecorView(), "深圳市");
		tapRow(find(dialog(), ListView.class), "广州市");
		Await.until(() -> row(list, "丰田 凯美瑞 2022款 2.5L 四驱尊贵版") >= 0);

		// The click goes to layout1 inside the first row rather than through the list's item
		// click.
		list.getAdapter().getView(0, null, list).findViewById(R.id.layout1).performClick();
		SecondHandCarDetailActivity detail = AppDriver.next(used, SecondHandCarDetailActivity.class);
		ListView rows = (ListView) detail.findViewById(R.id.listview);
		Await.until(() -> row(rows, "19.60 万") >= 0);
		assertTrue(row(rows, "驱动方式:|四驱") >= 0);
		AppDriver.click(detail.getWindow().getDecorView(), "电话购车");
		assertTrue(dialed(detail).length() > 0);
	}

	// ---------------------------------------------------------------- complaint, pick list

	@Test
	public void complaintFromSettingsIsSent() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		HomePageActivity home = (HomePageActivity) AppDriver.current(main);
		Await.until(() -> home.currentCar != null);
		main.onClickToSeting(null);
		SettingActivity settings = AppDriver.next(main, SettingActivity.class);
		settings.findViewById(R.id.complaintSelect).performClick();
		ComplaintActivity complaint = AppDriver.next(settings, ComplaintActivity.class);
		EditText text = (EditText) complaint.findViewById(R.id.contentEdit);
		View commit = complaint.findViewById(R.id.commitButton);
		// Whitespace alone counts as empty and is refused.
		text.setText("  ");
		commit.performClick();
		Await.until(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		text.setText("保养等待时间太长");
		commit.performClick();
		Await.until(() -> StandInServer.store().list("feedback").length() == 1);
		JSONObject f = last("feedback");
		// The first submission is of kind complain and carries the current car's objId. After
		// carRadio is tapped, the kind becomes suggest.
		assertEquals("complain|v2001|保养等待时间太长", f.getString("kind") + "|" + f.getString("objId") + "|" + f.getString("content"));
		Await.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		complaint.findViewById(R.id.carRadio).performClick();
		text.setText("希望增加夜间模式");
		commit.performClick();
		Await.until(() -> StandInServer.store().list("feedback").length() == 2);
		assertEquals("suggest|希望增加夜间模式", last("feedback").getString("kind") + "|" + last("feedback").getString("content"));
	}

	@Test
	public void pickListPicks() throws Exception {
		// The demo is built on its own, without signing in. After setup the list has laid-out
		// children, so getChildAt(2) is the third item.
		HorizontalListViewDemo demo = org.robolectric.Robolectric.buildActivity(HorizontalListViewDemo.class).setup().get();
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) demo.findViewById(R.id.listview);
		assertEquals("三年内", shown(list.getChildAt(2)));
		list.performItemClick(list.getChildAt(2), 2, 0);
		// Clicking position 2 records it as the adapter's selectedPosition.
		assertEquals(2, ((HorizontalTextAdapter) list.getAdapter()).selectedPosition);
	}
}
