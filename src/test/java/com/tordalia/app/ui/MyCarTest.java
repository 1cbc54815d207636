/*
 * Robolectric tests that drive the app's car screens as a user would. Each test signs in, opens a
 * screen from the side menu, the settings page or the home page, then taps, types and picks in
 * dialogs and popups. Each test ends by checking what the screens show, the toasts, and the
 * records held by StandInServer.store(). The static helpers find views by type and visible text,
 * route taps through list rows, and advance the main looper so that posted work and delayed
 * reloads run. Several tests change that store before opening a screen to set up the case under
 * test.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.tordalia.app.date.CalendarView;
import com.tordalia.app.date.DayCell;
import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.ui.activity.AddBusinessHisActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarBindActivity;
import com.tordalia.app.ui.activity.CarSetHasActivity;
import com.tordalia.app.ui.activity.CarSetNoActivity;
import com.tordalia.app.ui.activity.FaultHistoryListActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.MyVehcileBasicEdit;
import com.tordalia.app.ui.activity.MyVehicleDetailActivity;
import com.tordalia.app.ui.activity.MyVehicleInsurEdit;
import com.tordalia.app.ui.activity.MyVehicleSalesEdit;
import com.tordalia.app.ui.activity.RealConditionAcitivity;
import com.tordalia.app.ui.activity.RealConditionDetailActivity;
import com.tordalia.app.ui.activity.SettingActivity;
import com.tordalia.app.ui.activity.StatisticsChartActivity;
import com.tordalia.app.ui.activity.VehicleExamDetailActivity;
import com.tordalia.app.ui.activity.VehicleExamEventActivity;
import com.tordalia.rundong.R;
import com.google.zxing.client.android.CaptureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.StandInServer;

/**
 * The setup and the helpers below rely on AppDriver and Await for signing in, following started
 * activities and waiting for a condition.
 */
public class MyCarTest extends AppTest {
	/**
	 * The main screen after sign-in; menu() and homeCars() work from it.
	 */
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The current car and the cached vehicle list are static, so they outlive the activities
		// of an earlier test in the same JVM; clearing them makes each test load both again.
		MyApplication.setCurrentCar(null);
		CarBindActivity.vehicleList = null;
		main = AppDriver.signedIn("zhangsan", "123456");
		// menu() and the exam and statistics screens use the current car, so no step may start
		// before the signed-in app has set one.
		Await.until(() -> MyApplication.getCurrentCar() != null);
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Matches a whole text of some view under v, as AppDriver.texts collects them, not a substring
	 * of one.
	 */
	static boolean shows(View v, String text) {
		return AppDriver.texts(v).contains(text);
	}

	/** Picks the row with the text in the dialog list shown last, once it has loaded. */
	static void pick(String text) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		Await.until(() -> shows(d.getWindow().getDecorView(), text));
		tap(d.getWindow().getDecorView(), text);
	}

	/** Taps the text as a finger does: the first clickable view from it up takes the tap. */
	static void tap(View root, String text) {
		// find() skips hidden views, so a text that exists only in a folded panel fails here with
		// the list of texts that are shown.
		View v = find(root, View.class, text);
		if (v == null) {
			throw new AssertionError("nothing shows \"" + text + "\" in " + AppDriver.texts(root));
		}
		// Climbs from the matched view until something takes clicks. It stops below an
		// AdapterView, because list rows react to item clicks, not to their own click listeners.
		while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		// For example, a TextView inside a ListView row climbs to the row, and the tap becomes
		// performItemClick at that row's position and id, as a touch on the row would be.
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int at = list.getPositionForView(v);
			list.performItemClick(v, at, list.getItemIdAtPosition(at));
		} else {
			v.performClick();
		}
		// Runs whatever the click posted to the main thread, such as a started activity or a shown
		// dialog, before the caller looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the side menu's entry at the index; returns the screen then shown in the main frame.
	 * The server waits until the screen has been laid out once, as a device draws it before any
	 * answer comes back.
	 */
	Activity menu(int index) {
		ListView menu = (ListView) main.findViewById(R.id.menulistview);
		// Holding the store's monitor across the click and one idle pass keeps the first layout
		// inside the lock. Without it, a quick answer could reach the screen before it is drawn.
		synchronized (StandInServer.store()) {
			menu.performItemClick(null, index, index);
			later(0);
		}
		// The entry replaces the screen in the main frame, so the screen is read from main rather
		// than with AppDriver.next.
		return AppDriver.current(main);
	}

	/** Picks the day in the date dialog shown last, as a tap on its month grid does. */
	static void pickDate(int year, int month, int day) {
		CalendarView grid = find(dialog(), CalendarView.class, null);
		// The month is 1-based here and 0-based for the grid: pickDate(2023, 2, 20) calls
		// setYearMonth(2023, 1).
		grid.setYearMonth(year, month - 1);
		// The cells come from the grid's private dayCells field through reflection, as the grid
		// offers no lookup by day.
		for (DayCell[] row : (DayCell[][]) ReflectionHelpers.getField(grid, "dayCells")) {
			for (DayCell cell : row) {
				// Cells not marked selectable are skipped even when their number matches. If no
				// cell matches, nothing is selected and no error is raised.
				if (cell.selectable && cell.getDay() == day) {
					grid.selectCell(cell);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first shown view of the type (with the text, when one is given). */
	static <T> T find(View v, Class<T> type, String text) {
		// Depth-first, with a view tried before its children, so the first match in layout order
		// wins. isShown() also needs every ancestor visible, and a given text must equal a
		// TextView's whole text.
		if (type.isInstance(v) && v.isShown() && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		// The loop runs only for a ViewGroup, so a leaf view that does not match returns null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Writes into the field with the id. A MyEditText is unwrapped to its inner EditText; any
	 * other view is cast to EditText, and a view of another type throws ClassCastException.
	 */
	static void type(Activity a, int id, String text) {
		View v = a.findViewById(id);
		(v instanceof MyEditText ? ((MyEditText) v).getEditText() : (EditText) v).setText(text);
	}

	/** Opens the picker of the form field and picks the row. */
	static void choose(Activity a, int id, String row) throws Exception {
		// The picker's rows may load after the dialog opens; pick() waits until the row's text
		// shows before tapping it.
		a.findViewById(id).performClick();
		pick(row);
	}

	static void later(int seconds) {
		// Advances the main looper's clock by the seconds plus 50 ms and runs the tasks due by
		// then. later(0) runs what is due within 50 ms, and later(5) advances 5050 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 50));
	}

	CarBindActivity vehicleList() throws Exception {
		// The settings entry is reached through the main screen's click handler with a null view,
		// not through a tap.
		main.onClickToSeting(null);
		SettingActivity setting = AppDriver.next(main, SettingActivity.class);
		tap(root(setting), "爱车管理");
		CarBindActivity list = AppDriver.next(setting, CarBindActivity.class);
		// The list loads after the screen opens, so callers get it only once the first car's row
		// shows.
		Await.until(() -> shows(root(list), "粤A12345(小白)"));
		return list;
	}

	@Test
	public void addsAVehicleWithScannedVin() throws Exception {
		CarBindActivity list = vehicleList();
		tap(root(list), "添加车辆");
		CarAddActivity add = AppDriver.next(list, CarAddActivity.class);
		type(add, R.id.et_lpno, "粤A99999");
		choose(add, R.id.tv_brand, "丰田");
		choose(add, R.id.et_model, "卡罗拉");
		choose(add, R.id.et_styleId, "2023款 1.2T CVT 先锋版");
		// Choosing another series after a style clears that style, so the first add below is
		// refused with a toast asking for a style.
		choose(add, R.id.et_model, "凯美瑞");
		// another series wants its own style
		tap(root(add), "添加");
		assertEquals("请选择车款", ShadowToast.getTextOfLatestToast());
		choose(add, R.id.et_styleId, "2024款 2.5L 旗舰版");
		choose(add, R.id.fueltype, "93#(京92#)");
		// The VIN comes from the scanner screen: text typed into its field and confirmed there is
		// handed back to the form as an activity result.
		tap(root(add), "扫一扫");
		CaptureActivity scan = AppDriver.next(add, CaptureActivity.class);
		find(root(scan), EditText.class, null).setText("LVGBF42K5RG999999");
		tap(root(scan), "确定");
		AppDriver.returnResult(scan, add);
		tap(root(add), "添加");
		Await.until(add::isFinishing);
		// "st05" is the server's id for the style chosen by its displayed name.
		JSONObject car = StandInServer.store().carByPlate("粤A99999");
		assertEquals("LVGBF42K5RG999999", car.getString("vin"));
		assertEquals("st05", car.getString("styleId"));
		assertTrue(shows(root(list), "粤A99999"));
		// the new car, bound to a terminal at once, opens on the bound-car screen and can be granted
		tap(root(list), "粤A99999");
		CarSetNoActivity unbound = AppDriver.next(list, CarSetNoActivity.class);
		type(unbound, R.id.equipIdEdit, "T800010");
		tap(root(unbound), "绑定设备");
		Await.until(unbound::isFinishing);
		CarSetHasActivity bound = AppDriver.next(unbound, CarSetHasActivity.class);
		grant(bound, "demo");
		Await.until(() -> shows(root(bound), "demo"));
		assertEquals("demo", StandInServer.store().carByPlate("粤A99999").getJSONArray("grants").getJSONObject(0).getString("userName"));
		// Advancing the clock 5 s lets delayed work run, after which the home page's stored car
		// list ("mycars") must hold the new plate.
		later(5);
		Await.until(() -> homeCars().contains("粤A99999"));
	}

	/** Each tab's editor saves, and the tab then shows what was saved. */
	@Test
	public void editsTheVehicleFile() throws Exception {
		// Menu entry 10 opens the vehicle file. The awaited text is part of its first tab, filled
		// once the server answers.
		MyVehicleDetailActivity file = (MyVehicleDetailActivity) menu(10);
		Await.until(() -> shows(root(file), "广州润东丰田4S店"));
		tap(root(file), "编辑");
		MyVehcileBasicEdit basic = AppDriver.next(file, MyVehcileBasicEdit.class);
		type(basic, R.id.edit_basic_color, "火焰红");
		// The date field is tapped by the text it shows, which opens the month-grid dialog that
		// pickDate works on.
		tap(root(basic), "2023-03-18");
		pickDate(2023, 2, 20);
		tap(root(basic), "保存");
		Await.until(basic::isFinishing);
		// The result handed back makes the file screen load again, so the saved values show only
		// after the awaited reload.
		AppDriver.returnResult(basic, file);
		Await.until(() -> shows(root(file), "火焰红") && shows(root(file), "2023-02-20"));
		((ViewPager) file.findViewById(R.id.pager)).setCurrentItem(1);
		tap(root(file), "编辑");
		MyVehicleSalesEdit sales = AppDriver.next(file, MyVehicleSalesEdit.class);
		type(sales, R.id.edit_sales_salerStaff, "王经理");
		tap(root(sales), "2023-03-12");
		pickDate(2023, 3, 10);
		tap(root(sales), "保存");
		Await.until(sales::isFinishing);
		AppDriver.returnResult(sales, file);
		Await.until(() -> shows(root(file), "王经理") && shows(root(file), "2023-03-10"));
		((ViewPager) file.findViewById(R.id.pager)).setCurrentItem(2);
		tap(root(file), "编辑");
		MyVehicleInsurEdit insur = AppDriver.next(file, MyVehicleInsurEdit.class);
		type(insur, R.id.edit_insur_policyNo, "PD2025");
		tap(root(insur), "中国平安财产保险");
		// The insurer is chosen from a popup window, not a dialog. The server stores its id
		// ("ic03" below) while the tab shows the name.
		tap(popup(), "太平洋财产保险");
		tap(root(insur), "保存");
		Await.until(insur::isFinishing);
		AppDriver.returnResult(insur, file);
		Await.until(() -> shows(root(file), "PD2025") && shows(root(file), "太平洋财产保险"));
		JSONObject props = StandInServer.store().car("v2001").getJSONObject("properties");
		assertEquals("2023-02-20", props.getJSONObject("basicProperty").getString("registTime"));
		assertEquals("王经理", props.getJSONObject("salesProperty").getString("salerStaff"));
		assertEquals("ic03", props.getJSONObject("insurProperty").getString("insuranceVendor"));
	}

	/** A file whose service type the server leaves null, of a car named longer than the editor takes, opens whole and saves. */
	@Test
	public void editsAVehicleFileWithoutAServiceType() throws Exception {
		// JSONObject.NULL makes the server send an explicit null for the service type, not leave
		// the key out.
		StandInServer.store().car("v2001").getJSONObject("properties").getJSONObject("basicProperty").put("serviceType", JSONObject.NULL);
		StandInServer.store().car("v2001").put("idName", "我家的丰田卡罗拉");
		MyVehicleDetailActivity file = (MyVehicleDetailActivity) menu(10);
		Await.until(() -> shows(root(file), "广州润东丰田4S店"));
		tap(root(file), "编辑");
		MyVehcileBasicEdit basic = AppDriver.next(file, MyVehcileBasicEdit.class);
		type(basic, R.id.edit_basic_color, "火焰红");
		tap(root(basic), "保存");
		Await.until(basic::isFinishing);
		assertEquals("火焰红", StandInServer.store().car("v2001").getString("color"));
		// Plate and name are joined so that one assertion checks the save left both unchanged.
		assertEquals("粤A12345 我家的丰田卡罗拉", StandInServer.store().car("v2001").getString("lpno") + " " + StandInServer.store().car("v2001").getString("idName"));
	}

	/** Dates after today are not taken; a registration before production is not sent. */
	@Test
	public void refusesFutureDatesAndRegistrationBeforeProduction() throws Exception {
		MyVehicleDetailActivity file = (MyVehicleDetailActivity) menu(10);
		Await.until(() -> shows(root(file), "广州润东丰田4S店"));
		tap(root(file), "编辑");
		MyVehcileBasicEdit basic = AppDriver.next(file, MyVehcileBasicEdit.class);
		// January 5 of next year is always after today, whatever day the test runs on.
		int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
		tap(root(basic), "2023-01");
		pickDate(next, 1, 5);
		// Each refused pick leaves the field's earlier text in place, which is why the fields can
		// be tapped again by "2023-01" and "2023-03-18".
		assertEquals("生产时间应该早于当前时间！", ShadowToast.getTextOfLatestToast());
		tap(root(basic), "2023-03-18");
		pickDate(next, 1, 5);
		assertEquals("车辆登记时间应该早于当前时间！", ShadowToast.getTextOfLatestToast());
		tap(root(basic), "2023-01");
		// opened again, the picker shows this month, not the month picked before
		CalendarView grid = find(dialog(), CalendarView.class, null);
		// Calendar.MONTH is 0-based, so this compares the grid with the current month in the same
		// base the grid uses.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-" + Calendar.getInstance().get(Calendar.MONTH), grid.getYear() + "-" + grid.getMonth());
		// May 2023 is after the registration date 2023-03-18, so saving must be refused without
		// sending: the server keeps "2023-01".
		pickDate(2023, 5, 1);
		tap(root(basic), "保存");
		assertEquals("车辆登记时间应该晚于生产时间！", ShadowToast.getTextOfLatestToast());
		assertTrue(!basic.isFinishing() && shows(root(basic), "2023-03-18"));
		assertEquals("2023-01", StandInServer.store().car("v2001").getJSONObject("properties").getJSONObject("basicProperty").getString("produceTime"));
		((ViewPager) file.findViewById(R.id.pager)).setCurrentItem(1);
		tap(root(file), "编辑");
		MyVehicleSalesEdit sales = AppDriver.next(file, MyVehicleSalesEdit.class);
		tap(root(sales), "2023-03-12");
		pickDate(next, 1, 5);
		assertEquals("车辆购买时间应该早于当前时间！", ShadowToast.getTextOfLatestToast());
		assertTrue(shows(root(sales), "2023-03-12"));
	}

	/** The gauges show the terminal's report and follow it every 15 s; the detail page shows the server's page. */
	@Test
	public void showsLiveConditionAndItsDetail() throws Exception {
		// Menu entry 5 opens the live gauges. The awaited number is a reading from the car's
		// "dynamic" record.
		RealConditionAcitivity gauges = (RealConditionAcitivity) menu(5);
		Await.until(() -> shows(root(gauges), "23650"));
		assertTrue(AppDriver.texts(root(gauges)).containsAll(Arrays.asList("7.1", "1742.6", "11.6", "800rpm", "86℃")));
		assertEquals(-49f, (Float) gauges.findViewById(R.id.im_voltage_indicator).getTag(), 0.01f);
		// rotateSpeed "2.5" must show as "2500rpm", scaled by 1000 as 800rpm is, and it must
		// appear without reopening the screen.
		StandInServer.store().car("v2001").getJSONObject("dynamic").put("rotateSpeed", "2.5").put("speed", 120);
		// Polls for the new reading, sleeping at most 1000 × 20 ms = 20 s in total, which is
		// longer than the 15 s refresh named above.
		for (int i = 0; i < 1000 && !shows(root(gauges), "2500rpm"); i++) {
			Await.until(() -> true);
			Thread.sleep(20);
		}
		assertTrue(shows(root(gauges), "2500rpm"));
		assertEquals(0f, (Float) gauges.findViewById(R.id.im_speed_indicator).getTag(), 0.01f);
		tap(root(gauges), "详细车况");
		RealConditionDetailActivity detail = AppDriver.next(gauges, RealConditionDetailActivity.class);
		WebView web = (WebView) detail.findViewById(R.id.webview);
		Await.until(() -> web.getVisibility() == View.VISIBLE && shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The detail page is HTML loaded with loadDataWithBaseURL; the check reads the last data
		// string given to the WebView.
		assertTrue(page.contains("粤A12345 实时车况") && page.contains("2.5") && page.contains("color:green"));
	}

	/** Readings the terminal left out (null) show dashes. */
	@Test
	public void showsDashesForReadingsNotReported() throws Exception {
		StandInServer.store().car("v2001").getJSONObject("dynamic").put("rotateSpeed", JSONObject.NULL).put("storageBatteryVoltage", JSONObject.NULL)
				.put("coolLiquidTemp", JSONObject.NULL);
		RealConditionAcitivity gauges = (RealConditionAcitivity) menu(5);
		Await.until(() -> shows(root(gauges), "23650"));
		// The three fields set to null above are joined with "|" so that one assertion checks all
		// three dashes.
		assertEquals("--|--|--", ((TextView) gauges.findViewById(R.id.txt_enginspeed)).getText() + "|" + ((TextView) gauges.findViewById(R.id.txt_voltage)).getText()
				+ "|" + ((TextView) gauges.findViewById(R.id.txt_coolliquid)).getText());
	}

	/** The month's figures, ranking and four charts; the previous and next month load theirs. */
	@Test
	public void showsFuelStatisticsByMonth() throws Exception {
		// Menu entry 6 opens the statistics for the current month, which the test steps back and
		// forth from.
		StatisticsChartActivity stats = (StatisticsChartActivity) menu(6);
		Calendar month = Calendar.getInstance();
		Await.until(() -> monthShown(stats, month));
		assertEquals(View.VISIBLE, stats.findViewById(R.id.ll_ranking).getVisibility());
		ViewPager pager = (ViewPager) stats.findViewById(R.id.pager);
		Map<String, Double> charts = new HashMap<String, Double>();
		for (int tab = 0; tab < 4; tab++) {
			pager.setCurrentItem(tab);
			// Each pager tab is idled once after it is selected, so that its chart view is created
			// before it is collected.
			later(0);
			collectCharts(pager, charts);
		}
		String[] sums = sums(month);
		assertEquals(4, charts.size());
		// Each chart is keyed by its title's kind and compared with the trips summed from the
		// store: mileage with km, fuel with litres.
		assertEquals(Double.parseDouble(sums[0]), charts.get("日里程统计柱图"), 0.01);
		assertEquals(Double.parseDouble(sums[1]), charts.get("日耗油量统计柱图"), 0.01);
		// The cost chart must equal litres × 7.86, within 0.05 to allow for rounding in the chart.
		assertEquals(Double.parseDouble(sums[1]) * 7.86, charts.get("日耗油费统计柱图"), 0.05);
		assertTrue(charts.containsKey("百公里油耗趋势图"));
		tap(root(stats), "‹ 上月");
		month.add(Calendar.MONTH, -1);
		Await.until(() -> monthShown(stats, month));
		tap(root(stats), "下月 ›");
		month.add(Calendar.MONTH, 1);
		Await.until(() -> monthShown(stats, month));
	}

	/** The month is shown with its distance (the figures sit in a panel that folds away). */
	static boolean monthShown(Activity stats, Calendar month) throws Exception {
		// The distance is read by id, not with shows(), because shows() skips views in the folded
		// panel. For example, the text must read "123.4 KM" when sums gives "123.4".
		return shows(root(stats), new SimpleDateFormat("yyyy-MM").format(month.getTime()))
				&& ((TextView) stats.findViewById(R.id.monthMile)).getText().toString().equals(sums(month)[0] + " KM");
	}

	/** km and litres of v2001's trips in the month, as the server holds them. */
	static String[] sums(Calendar month) throws Exception {
		// Only trips that start in the month and have already ended count. The "yyyy-MM-dd
		// HH:mm:ss" strings are fixed width and zero-padded, so compareTo orders them as times.
		String m = new SimpleDateFormat("yyyy-MM").format(month.getTime());
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		double km = 0, litres = 0;
		for (JSONObject trip : StandInServer.store().filter("segments", "objId", "v2001")) {
			if (trip.getString("startTime").startsWith(m) && trip.getString("endTime").compareTo(now) <= 0) {
				km += trip.getDouble("mileAge");
				litres += trip.getDouble("fuel");
			}
		}
		// Locale.ROOT keeps '.' as the decimal separator so parseDouble can read the values back.
		// For example, 12.345 km gives "12.3" and 3.456 litres gives "3.46".
		return new String[] { String.format(Locale.ROOT, "%.1f", km), String.format(Locale.ROOT, "%.2f", litres) };
	}

	/** Each chart drawn under the view, by its title's kind: the sum of its first series. */
	static void collectCharts(View v, Map<String, Double> charts) {
		if (v instanceof org.achartengine.GraphicalView) {
			org.achartengine.renderer.XYMultipleSeriesRenderer renderer = ReflectionHelpers.getField(v, "renderer");
			org.achartengine.model.XYMultipleSeriesDataset dataset = ReflectionHelpers.getField(v, "dataset");
			double sum = 0;
			// point[1] is the y value. Only the first series of each chart is summed.
			for (double[] point : dataset.series.get(0).points) {
				sum += point[1];
			}
			// The key is the title after its first space: "X 日里程统计柱图" gives "日里程统计柱图". A title
			// without a space gives indexOf −1, so the whole title is kept.
			charts.put(renderer.chartTitle.substring(renderer.chartTitle.indexOf(' ') + 1), sum);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collectCharts(((ViewGroup) v).getChildAt(i), charts);
		}
	}

	/** Twelve records come in two pages; an added one shows at the top after the list reloads. */
	@Test
	public void pagesAndAddsServiceHistory() throws Exception {
		// Eight records dated 2020-01-01 to 2020-01-08 are added to the car's existing records.
		for (int i = 0; i < 8; i++) {
			StandInServer.store().add("businessHistory", new JSONObject().put("recUid", "x" + i).put("objId", "v2001")
					.put("handleDate", "2020-01-0" + (i + 1)).put("topic", "洗车" + i).put("type", "3"));
		}
		Activity history = menu(7);
		ListView list = (ListView) history.findViewById(R.id.listview);
		// The adapter counts 11 after the first page and 13 once the second has loaded.
		Await.until(() -> list.getAdapter().getCount() == 11);
		list.setSelection(11);
		later(0);
		// setSelection moves to the end, and the scroll listener is then called by hand with
		// SCROLL_STATE_IDLE, as a scroll coming to rest there would call it.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Await.until(() -> list.getAdapter().getCount() == 13);
		tap(root(history), "添加");
		AddBusinessHisActivity add = AppDriver.next(history, AddBusinessHisActivity.class);
		add.findViewById(R.id.btn_selecttime).performClick();
		// The time dialog is confirmed unchanged, so the record's date is today, as checked below.
		tap(dialog(), "确定");
		choose(add, R.id.btn_selectcategory, "维修");
		type(add, R.id.et_caption, "更换轮胎");
		type(add, R.id.et_cost, "800");
		tap(root(add), "保存");
		Await.until(add::isFinishing);
		AppDriver.returnResult(add, history);
		// Returning the result reloads the list from its first page, so the count falls back to 11
		// with the new record among the rows.
		Await.until(() -> list.getAdapter().getCount() == 11 && shows(root(history), "更换轮胎"));
		JSONObject added = StandInServer.store().find("businessHistory", "topic", "更换轮胎");
		// Type "2" is the code stored for the category picked by its name.
		assertEquals("2 800 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				added.getString("type") + " " + added.getString("cost") + " " + added.getString("handleDate"));
	}

	/** From the home page's score: five systems with their findings, one system's items, and the fault history. */
	@Test
	public void checksTheVehicle() throws Exception {
		Activity home = AppDriver.current(main);
		// The home page shows the exam score once it has loaded, and the score opens the exam
		// screen.
		Await.until(() -> shows(root(home), "80 分"));
		tap(root(home), "80 分");
		VehicleExamEventActivity exam = AppDriver.next(home, VehicleExamEventActivity.class);
		// "4" is one of the findings the exam screen shows, and it must disappear for a car that
		// has no exam.
		Await.until(() -> shows(root(exam), "动力系统") && shows(root(exam), "4"));
		assertTrue(shows(root(exam), "粤A12345(小白) 本次体检得分：80分"));
		tap(root(exam), "动力系统");
		VehicleExamDetailActivity items = AppDriver.next(exam, VehicleExamDetailActivity.class);
		later(0);
		assertTrue(AppDriver.texts(root(items)).containsAll(Arrays.asList("动力系统", "短期燃油修正", "12.5", "P0171 系统过稀（第1排）")));
		tap(root(exam), "其他事项");
		items = AppDriver.next(exam, VehicleExamDetailActivity.class);
		later(0);
		// Firmware version is listed as an item, but its value must not show.
		assertTrue(shows(root(items), "终端固件版本") && !shows(root(items), "3.2.1"));
		tap(root(exam), "故障历史");
		FaultHistoryListActivity faults = AppDriver.next(exam, FaultHistoryListActivity.class);
		Await.until(() -> shows(root(faults), "P0420"));
		assertTrue(AppDriver.texts(root(faults)).containsAll(Arrays.asList("P0171", "系统过稀（第1排）", "U0100", "18:22:00")));
		// The "▾" title opens a popup of the user's cars. Switching to one with no exam shows "--"
		// for the score and drops the findings.
		tap(root(exam), "粤A12345(小白) ▾");
		tap(popup(), "粤A8B888(家用凯美瑞)");
		Await.until(() -> shows(root(exam), "粤A8B888(家用凯美瑞) 本次体检得分：--分") && !shows(root(exam), "4"));
	}

	/**
	 * Opens the grant dialog, types the account name and confirms. Callers check the result
	 * themselves, since an answer may come later.
	 */
	static void grant(Activity bound, String user) {
		tap(root(bound), "授权他人查看");
		find(dialog(), EditText.class, null).setText(user);
		tap(dialog(), "确定");
	}

	String homeCars() {
		// Returns "" while the preference is unset, so a contains() check on it is false rather
		// than failing.
		return UserPrefs.getDefaultPreferences(main).getString("mycars", "");
	}

	static View popup() {
		// The latest popup window of the application; callers use it right after tapping something
		// that opens one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static View dialog() {
		// The latest dialog's decor view; a tap that opens no dialog leaves an earlier one as the
		// latest.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** v2002 without a terminal: bound to a free one, granted to demo and revoked, unbound, then deleted. */
	@Test
	public void bindsGrantsRevokesUnbindsAndDeletesACar() throws Exception {
		CarBindActivity list = vehicleList();
		tap(root(list), "粤A8B888(家用凯美瑞)");
		CarSetNoActivity unbound = AppDriver.next(list, CarSetNoActivity.class);
		// started again by the system, without the car handed over, the screen goes back to the list
		assertTrue(Robolectric.buildActivity(CarSetNoActivity.class, unbound.getIntent()).setup().get().isFinishing());
		type(unbound, R.id.equipIdEdit, "T800009");
		tap(root(unbound), "绑定设备");
		Await.until(unbound::isFinishing);
		// Binding goes to the server before the screen finishes, so the device id is checked at
		// once.
		assertEquals("T800009", StandInServer.store().car("v2002").getString("deviceId"));
		later(0);
		// After the looper runs, the list row no longer shows the unbound marker.
		assertTrue(!shows(root(list), "未绑定设备"));
		CarSetHasActivity bound = AppDriver.next(unbound, CarSetHasActivity.class);
		// As with the unbound screen, a rebuild from the same intent must finish at once.
		assertTrue(Robolectric.buildActivity(CarSetHasActivity.class, bound.getIntent()).setup().get().isFinishing());
		grant(bound, "demo");
		Await.until(() -> shows(root(bound), "demo"));
		assertEquals("demo", StandInServer.store().car("v2002").getJSONArray("grants").getJSONObject(0).getString("userName"));
		tap(root(bound), "demo");
		tap(dialog(), "确定");
		Await.until(() -> !shows(root(bound), "demo"));
		assertEquals(0, StandInServer.store().car("v2002").getJSONArray("grants").length());
		tap(root(bound), "解除绑定");
		tap(dialog(), "确定");
		Await.until(bound::isFinishing);
		// Unbinding leaves an empty device id rather than removing the field, and the app moves on
		// to the screen for cars without a terminal.
		assertEquals("", StandInServer.store().car("v2002").getString("deviceId"));
		unbound = AppDriver.next(bound, CarSetNoActivity.class);
		tap(root(unbound), "删除车辆");
		tap(dialog(), "确定");
		Await.until(unbound::isFinishing);
		// A deleted car is absent from the store, so car() returns null.
		assertEquals(null, StandInServer.store().car("v2002"));
		AppDriver.returnResult(unbound, list);
		assertTrue(!shows(root(list), "粤A8B888(家用凯美瑞)"));
		later(5);
		Await.until(() -> !homeCars().contains("粤A8B888"));
	}

	/** Twenty-two cars come in two pages: the second loads when the list reaches its end. */
	@Test
	public void pagesTheVehicleList() throws Exception {
		// Twenty cars are added to the user's two cars, giving 22 in all.
		for (int i = 0; i < 20; i++) {
			StandInServer.store().add("cars", new JSONObject().put("objId", "x" + i).put("owner", "zhangsan").put("lpno", "粤C" + (10000 + i))
					.put("idName", "").put("deviceId", ""));
		}
		CarBindActivity list = vehicleList();
		// The first page holds 20 rows before any scrolling.
		assertEquals(20, list.adapter.getCount());
		ListView rows = (ListView) list.findViewById(R.id.carInfoListView);
		rows.setSelection(20);
		later(0);
		Await.until(() -> list.adapter.getCount() == 22);
		// Row 21 is the last car added: i = 19 gives 10000 + 19, so the plate is "粤C10019".
		assertEquals("粤C10019", list.adapter.getVehicle(21).lpno);
	}

	/** Missing fields and a bad VIN stay on the form; a taken plate, an unknown terminal or user come back refused. */
	@Test
	public void refusesIncompleteOrWrongVehicleInput() throws Exception {
		CarBindActivity list = vehicleList();
		tap(root(list), "添加车辆");
		CarAddActivity add = AppDriver.next(list, CarAddActivity.class);
		String[] said = { "车牌号不能为空!", "请选择车辆品牌", "请输入车架号", "车架号格式不正确", "该车牌号已添加" };
		// Each step fills in one more part of the form, then expects the next refusal: empty
		// plate, no brand, no VIN, a VIN ending in the letter O, and finally a plate that is
		// already present.
		for (int step = 0; step < said.length; step++) {
			if (step == 1) {
				type(add, R.id.et_lpno, "粤A12345");
			} else if (step == 2) {
				choose(add, R.id.tv_brand, "丰田");
				choose(add, R.id.et_model, "卡罗拉");
				choose(add, R.id.et_styleId, "2023款 1.2T CVT 先锋版");
				choose(add, R.id.fueltype, "97#(京95#)");
			} else if (step > 2) {
				type(add, R.id.et_vin, step == 3 ? "LVGBF42K5RG99999O" : "LVGBF42K5RG999999");
			}
			tap(root(add), "添加");
			// A copy of step that never changes, so the lambda may capture it.
			int at = step;
			Await.until(() -> said[at].equals(ShadowToast.getTextOfLatestToast()));
		}
		// None of the refusals added a car: the user still has the two cars they started with.
		assertTrue(!add.isFinishing() && StandInServer.store().filter("cars", "owner", "zhangsan").size() == 2);
		tap(root(list), "粤A8B888(家用凯美瑞)");
		CarSetNoActivity unbound = AppDriver.next(list, CarSetNoActivity.class);
		tap(root(unbound), "绑定设备");
		// An empty terminal field is refused at once, with no wait for the server.
		assertEquals("请输入终端设备号", ShadowToast.getTextOfLatestToast());
		type(unbound, R.id.equipIdEdit, "T899999");
		tap(root(unbound), "绑定设备");
		Await.until(() -> "终端编号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!unbound.isFinishing() && shows(root(list), "粤A8B888(家用凯美瑞)"));
		tap(root(list), "粤A12345(小白)");
		CarSetHasActivity bound = AppDriver.next(list, CarSetHasActivity.class);
		grant(bound, "lisi");
		// An account that is already in the grant list is refused at once, while an unknown
		// account is awaited below.
		assertEquals("该账号已授权", ShadowToast.getTextOfLatestToast());
		grant(bound, "nobody");
		Await.until(() -> "被授权用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The grant list still shows only the one account granted before.
		assertEquals("[lisi]", AppDriver.texts(bound.findViewById(R.id.addList)).toString());
		assertEquals(1, StandInServer.store().car("v2001").getJSONArray("grants").length());
	}
}
