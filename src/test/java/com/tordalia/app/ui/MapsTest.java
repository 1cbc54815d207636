/*
 * Robolectric tests drive the app's map, car-list, vehicle-search, trip-history and nearby-place
 * screens through their views and check what they show and what they write to StandInServer's
 * store. Each test first signs in through signIn, which waits until the current car is loaded. The
 * @Before method gives the location service a last-known GPS fix before any test runs. Every
 * screen reached through opened is kept in screens so that the @After method can pause it. The
 * helpers tap menu rows, list rows and map points, and run the main looper's clock so that posted
 * work and timers happen before the assertions read the views.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.tordalia.app.AppDriver;
import com.tordalia.app.AppTest;
import com.tordalia.app.Await;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.ui.activity.CarForPublicListActivity;
import com.tordalia.app.ui.activity.CarForPublicMapActivity;
import com.tordalia.app.ui.activity.CarFormeMapActivity;
import com.tordalia.app.ui.activity.CarHistoryListActivity;
import com.tordalia.app.ui.activity.CarIngrantedListActivity;
import com.tordalia.app.ui.activity.CarIngrantedMapActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.PoiSearchListActivity;
import com.tordalia.app.ui.activity.PoiSearchMapActivity;
import com.tordalia.app.ui.activity.PoiSearchResultMapActivity;
import com.tordalia.app.ui.activity.RoadRecodeMapActivity;
import com.tordalia.app.ui.activity.SingleCarForPublicMapActivity;
import com.tordalia.app.ui.activity.SingleCarMapActivity;
import com.tordalia.app.ui.activity.VehicleSearchActivity;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.rundong.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

public class MapsTest extends AppTest {

	/**
	 * Set by each test from signIn; the static helpers never read it.
	 */
	MainActivity main;
	/**
	 * Filled only by opened, in the order screens are reached; leave pauses them in that order.
	 */
	final List<Activity> screens = new ArrayList<Activity>();

	@Before
	public void locate() {
		// The fix is at 23.1195, 113.3245, which is 23119500, 113324500 in E6 units; later
		// assertions and the demo car's tap point use these same numbers.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.1195);
		here.setLongitude(113.3245);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** Signs zhangsan in and waits for his cars (v2001 the current one). */
	static MainActivity signIn() throws Exception {
		// Clears the current car first so that the wait below cannot pass on a car left over from
		// an earlier test.
		MyApplication.setCurrentCar(null);
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		Await.until(() -> MyApplication.getCurrentCar() != null);
		return main;
	}

	/** Taps the side-menu entry with the text; returns the screen it opens in the frame. */
	static Activity menu(MainActivity main, String text) {
		ListView list = (ListView) main.findViewById(R.id.menulistview);
		// Builds each row afresh with a null convertView and clicks the first row whose texts
		// contain the given text, so a text that occurs in two rows always picks the upper one.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppDriver.texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				// Runs the posted click work on the main looper, so the frame has switched before
				// AppDriver.current reads it.
				shadowOf(Looper.getMainLooper()).idle();
				return AppDriver.current(main);
			}
		}
		throw new AssertionError("no menu entry " + text);
	}

	static void touch(MapView map, int action, int x, int y) {
		// The down time and the event time are the same instant, and the meta state is 0.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Taps the map where the point shows. */
	static void tap(MapView map, GeoPoint point) {
		// The pixel position comes from the map's projection at this moment, so a tap made before
		// layout, or after the map has moved, lands elsewhere; callers therefore repeat tap inside
		// Await.until.
		Point p = map.getProjection().toPixels(point, null);
		touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
		touch(map, MotionEvent.ACTION_UP, p.x, p.y);
		// Idles after the up event so that the map's tap handling has updated the views before the
		// caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Throws ClassCastException if the id belongs to a view that is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the screen the given one started, then forgets the starts seen (one from the main
	 * frame is recorded twice: by the screen and by the main screen).
	 */
	<T extends Activity> T opened(Activity from, Class<T> type) {
		T started = AppDriver.next(from, type);
		shadowOf(from).clearNextStartedActivities();
		// Kept so that leave pauses this screen after the test.
		screens.add(started);
		return started;
	}

	/** The screens a test opened leave, so their timers stop. */
	@After
	public void leave() {
		for (Activity screen : screens) {
			// Drives each screen through onPause, which is where the screens' timers are expected
			// to stop.
			new Instrumentation().callActivityOnPause(screen);
		}
	}

	/** Lets the screen's clock run: layouts, delayed messages and timers. */
	static void run(long ms) {
		// Advances only the main looper's clock, running the tasks due within ms; work on other
		// threads is not waited for, which is why the tests also poll with Await.until.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The texts of the list's row at the position. */
	static List<String> row(ListView list, int position) {
		return AppDriver.texts(list.getAdapter().getView(position, null, list));
	}

	static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds public cars like v2004 under other ids and plates, so that lists take more than one page. */
	static void addPublicCars(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Copies v2004 by way of its string form, so the put calls change only the copy; with
			// count 12 the ids are p0 to p11 and the plates run from 粤A91000 to 粤A91011.
			JSONObject car = new JSONObject(StandInServer.store().car("v2004").toString()).put("objId", "p" + i).put("lpno", "粤A9" + (1000 + i));
			StandInServer.store().add("cars", car);
		}
	}

	/** Lets the list come to rest with its last row shown, as a user's scroll to the end does. */
	static void scrollToEnd(ListView list) throws Exception {
		// Selects the last adapter position, which counts a footer row too if the list has one.
		list.setSelection(list.getAdapter().getCount() - 1);
		// Lets layout run so that the list's visible positions reflect the new selection before
		// the listener reads them.
		run(100);
		// Reads the private field in which AbsListView keeps the listener that the screen
		// installed; a missing field throws NoSuchFieldException, and with no listener set the
		// call below throws NullPointerException.
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void publicCarsOnTheMapInTheListAndFound() throws Exception {
		main = signIn();
		// Marks v2001 as public in the store before the map screen fetches, so the signed-in
		// user's own car is among the public cars.
		StandInServer.store().car("v2001").put("ispublic", "1");
		CarForPublicMapActivity map = (CarForPublicMapActivity) menu(main, "公开车辆");
		run(1000);
		// Equal to the fix from locate in E6 units, so this taps the car that stands where the
		// phone is.
		GeoPoint demoCar = new GeoPoint(23119500, 113324500);
		Await.until(() -> { tap(map.mapView, demoCar); return text(map, R.id.carLicense).length() > 0; });
		assertEquals("粤A00001", text(map, R.id.carLicense));
		assertEquals("体验车辆，欢迎到店试驾", text(map, R.id.carDes));
		// Drags the map 100 pixels to the left in two moves; the second run then lets it settle
		// and fetch again before the next car is tapped.
		touch(map.mapView, MotionEvent.ACTION_DOWN, 200, 200);
		touch(map.mapView, MotionEvent.ACTION_MOVE, 150, 200);
		touch(map.mapView, MotionEvent.ACTION_MOVE, 100, 200);
		touch(map.mapView, MotionEvent.ACTION_UP, 100, 200);
		run(1000);
		Await.until(() -> { tap(map.mapView, new GeoPoint(23128800, 113341200)); return text(map, R.id.carLicense).equals("粤A12345"); });

		AppDriver.click(map.getWindow().getDecorView(), "列表");
		// Read from main, because the list screen is started from the main frame.
		CarForPublicListActivity list = opened(main, CarForPublicListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		Await.until(() -> rows.getAdapter().getCount() == 4);
		// The first text of a row is its distance from the fix and the second its plate; the car
		// at the fix shows 0 metres.
		assertEquals(Arrays.asList("0米", "粤A00001"), row(rows, 0).subList(0, 2));
		assertEquals(Arrays.asList("2公里", "粤A12345"), row(rows, 1).subList(0, 2));
		assertEquals("粤B67890", row(rows, 2).get(1));
		clickRow(rows, 2);
		SingleCarForPublicMapActivity one = opened(list, SingleCarForPublicMapActivity.class);
		assertEquals("粤B67890", text(one, R.id.txt_carlpno));
		// The single-car map centres on the picked car, whose latitude in E6 is 22543000.
		assertEquals(22543000, one.mapView.getMapCenter().getLatitudeE6());

		AppDriver.click(map.getWindow().getDecorView(), "搜索车辆");
		VehicleSearchActivity search = opened(main, VehicleSearchActivity.class);
		ListView found = (ListView) search.findViewById(R.id.searchquickList);
		Await.until(() -> found.getAdapter().getCount() == 3);
		assertTrue(row(found, 1).contains("体验车"));
		// Switches the search to plates; the query B678 is then matched against 粤B67890.
		AppDriver.click(search.getWindow().getDecorView(), "按车牌号");
		((MyEditText) search.findViewById(R.id.searchquicktext)).setText("B678");
		AppDriver.click(search.getWindow().getDecorView(), "搜索");
		Await.until(() -> found.getAdapter().getCount() == 2 && row(found, 0).contains("李四的雅阁"));
	}

	@Test
	public void theOwnCitySearchLoadsItsNextPage() throws Exception {
		main = signIn();
		// With 12 extra public cars the first page of the search shows 11 rows, and reaching the
		// end loads more until there are 14.
		addPublicCars(12);
		CarForPublicMapActivity map = (CarForPublicMapActivity) menu(main, "公开车辆");
		run(1000);
		AppDriver.click(map.getWindow().getDecorView(), "搜索车辆");
		VehicleSearchActivity search = opened(main, VehicleSearchActivity.class);
		ListView found = (ListView) search.findViewById(R.id.searchquickList);
		Await.until(() -> found.getAdapter().getCount() == 11);
		scrollToEnd(found);
		Await.until(() -> found.getAdapter().getCount() == 14);
	}

	@Test
	public void grantedCarsNearMeTheirMapAndTrips() throws Exception {
		main = signIn();
		CarIngrantedListActivity granted = (CarIngrantedListActivity) menu(main, "授权车辆");
		ListView rows = (ListView) granted.findViewById(R.id.listview);
		Await.until(() -> rows.getAdapter().getCount() == 2);
		assertTrue(row(rows, 0).contains("粤B67890(李四的雅阁)"));
		clickRow(rows, 0);
		SingleCarMapActivity one = opened(main, SingleCarMapActivity.class);
		assertEquals("粤B67890", text(one, R.id.txt_carlpno));
		// The single-car map centres on the picked car's longitude, 114059000 in E6.
		assertEquals(114059000, one.mapView.getMapCenter().getLongitudeE6());
		// made again (as after a rotation) the screen has no car handed over and closes
		assertTrue(Robolectric.buildActivity(SingleCarMapActivity.class).setup().get().isFinishing());
		AppDriver.click(one.getWindow().getDecorView(), "轨迹");
		CarHistoryListActivity trips = opened(one, CarHistoryListActivity.class);
		// Asks for the previous day's trips.
		AppDriver.click(trips.getWindow().getDecorView(), "前一天");
		Await.until(() -> ((ListView) trips.findViewById(R.id.listview)).getAdapter().getCount() == 2);
		assertEquals("粤B67890", text(trips, R.id.car_lpno));

		// Built directly rather than started from a screen, so it is not put in screens and leave
		// does not pause it.
		CarIngrantedMapActivity map = Robolectric.buildActivity(CarIngrantedMapActivity.class).setup().get();
		run(100);
		Await.until(() -> { tap(map.mapView, new GeoPoint(23128800, 113341200)); return text(map, R.id.carLicense).equals("粤A12345"); });
	}

	@Test
	public void myCarsPositionAndStates() throws Exception {
		main = signIn();
		JSONObject car = StandInServer.store().car("v2001");
		// Gives v2001 a position and a speed in the store before its screen polls; the speed
		// string 42 is shown as 42km/h.
		car.getJSONObject("position").put("latitude", 23.13).put("longitude", 113.35).put("speed", "42");
		AppDriver.current(main).findViewById(R.id.cxz_menu_location_button_enter).performClick();
		CarFormeMapActivity mine = opened(main, CarFormeMapActivity.class);
		View screen = mine.getWindow().getDecorView();
		AppDriver.click(screen, "车辆信息");
		run(1000);
		Await.until(() -> text(mine, R.id.txt_speed).equals("42km/h"));
		assertEquals(car.getJSONObject("position").getString("posTime"), text(mine, R.id.txt_time));
		// 23.13 degrees is 23130000 in E6, so the map is centred on the car.
		assertEquals(23130000, mine.mapView.getMapCenter().getLatitudeE6());

		AppDriver.click(screen, "我");
		// This button centres the map on the fix from locate, 23119500 in E6.
		assertEquals(23119500, mine.mapView.getMapCenter().getLatitudeE6());
		AppDriver.click(screen, "车辆");
		assertEquals(113350000, mine.mapView.getMapCenter().getLongitudeE6());
		AppDriver.click(screen, "导航");
		AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// The started navigation intent's URI carries the car's position as
		// destination=latlng:lat,lng followed by a pipe.
		assertTrue(shadowOf(mine).getNextStartedActivity().getDataString().contains("destination=latlng:23.13,113.35|"));

		mine.findViewById(R.id.toogle_publiccar).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((MyEditText) dialog.findViewById(R.id.et_publicinfo)).setText("周末拼车去佛山");
		AppDriver.click(dialog, "确定");
		// The screen writes the state to the store asynchronously, so the test waits for the
		// value; the toggles below switch it back and forth between 1 and 0.
		Await.until(() -> "1".equals(car.getString("ispublic")));
		assertEquals("周末拼车去佛山", car.getString("serviceTypeDesc"));
		AppDriver.quiet();
		mine.findViewById(R.id.toogle_publiccar).performClick();
		Await.until(() -> "0".equals(car.getString("ispublic")));
		AppDriver.quiet();
		mine.findViewById(R.id.toogle_hidelocation).performClick();
		Await.until(() -> "1".equals(car.getString("invisibleStatus")));
		AppDriver.quiet();
		mine.findViewById(R.id.toogle_hidelocation).performClick();
		Await.until(() -> "0".equals(car.getString("invisibleStatus")));
	}

	@Test
	public void navigationFollowsTheCarPicked() throws Exception {
		main = signIn();
		AppDriver.current(main).findViewById(R.id.cxz_menu_location_button_enter).performClick();
		CarFormeMapActivity mine = opened(main, CarFormeMapActivity.class);
		View screen = mine.getWindow().getDecorView();
		AppDriver.click(screen, "车辆信息");
		run(1000);
		// Opens the car picker through the label of the current car, which ends with a
		// down-pointing triangle.
		AppDriver.click(screen, "粤A12345(小白) \u25BE");
		AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "粤A8B888(家用凯美瑞)");
		Await.until(() -> text(mine, R.id.txt_carlpno).startsWith("粤A8B888"));
		// the new car's first poll has come back (it has no position to report)
		Thread.sleep(200);
		AppDriver.quiet();
		AppDriver.click(screen, "导航");
		AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// The destination must no longer be the first car's position, 23.1288, 113.3412, once the
		// other car is picked.
		assertFalse(shadowOf(mine).getNextStartedActivity().getDataString().contains("destination=latlng:23.1288,113.3412|"));
	}

	@Test
	public void aDaysTripsATrackAndItsShare() throws Exception {
		main = signIn();
		AppDriver.current(main).findViewById(R.id.cxz_menu_location_button_enter).performClick();
		CarFormeMapActivity mine = opened(main, CarFormeMapActivity.class);
		AppDriver.click(mine.getWindow().getDecorView(), "车辆信息");
		run(1000);
		AppDriver.click(mine.getWindow().getDecorView(), "行车历史");
		CarHistoryListActivity trips = opened(mine, CarHistoryListActivity.class);
		ListView rows = (ListView) trips.findViewById(R.id.listview);
		AppDriver.click(trips.getWindow().getDecorView(), "前一天");
		// The previous day has 3 trips, and the screen shows their fuel and distance totals.
		Await.until(() -> rows.getAdapter().getCount() == 3);
		assertEquals("0.80升", text(trips, R.id.txt_oilcount));
		assertEquals("11.0公里", text(trips, R.id.txt_roadmile));
		clickRow(rows, 0);
		// The row click starts the track screen only after asynchronous work, so the test waits
		// until a start is recorded.
		Await.until(() -> shadowOf(trips).peekNextStartedActivity() != null);
		RoadRecodeMapActivity track = opened(trips, RoadRecodeMapActivity.class);
		run(100);
		// The whole screen's texts in order: car label, share button, then each value followed by
		// its caption.
		assertEquals(Arrays.asList("粤A12345(小白)", "分享", "5.2公里", "里程", "0.38升", "油耗", "9分钟", "时长", "36.7公里/小时", "平均速度"),
				AppDriver.texts(track.getWindow().getDecorView()));
		AppDriver.click(track.getWindow().getDecorView(), "分享");
		Await.until(() -> shadowOf(track).peekNextStartedActivity() != null);
		// The share is started as a chooser, which wraps the real share intent in EXTRA_INTENT.
		Intent shared = shadowOf(track).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		JSONObject share = StandInServer.store().items("shares").get(0);
		assertEquals("v2001", share.getString("objId"));
		// The link in the shared text ends with the id of the share that the screen stored on the
		// server.
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/track?id=" + share.getString("shareId")));
		assertTrue(new File(track.getCacheDir(), "screenshot.png").length() > 0);
	}

	@Test
	public void nearbyPlacesListMapAndCall() throws Exception {
		main = signIn();
		// Eight fuel stations of category 31 at latitudes 23.11 to 23.18 (23.1 plus i/100) on one
		// longitude; with the store's own places they fill two pages.
		for (int i = 1; i <= 8; i++) {
			StandInServer.store().add("places", new JSONObject().put("poiId", "g" + i).put("category", "31").put("categoryDesc", "加油站")
					.put("name", "加油站" + i).put("latitude", 23.1 + i / 100.0).put("longitude", 113.3).put("address", "").put("telephone", "").put("logoPic", ""));
		}
		AppDriver.current(main).findViewById(R.id.cxz_menu_around_button_enter).performClick();
		PoiSearchMapActivity poi = opened(main, PoiSearchMapActivity.class);
		run(100);
		AppDriver.click(poi.getWindow().getDecorView(), "加油站");
		Await.until(() -> shadowOf(poi).peekNextStartedActivity() != null);
		PoiSearchListActivity list = opened(poi, PoiSearchListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.poi_list);
		assertEquals("第1页/共2页", text(list, R.id.pageinfo));
		View first = rows.getAdapter().getView(0, null, rows);
		// A row's first three texts are its index, the place's name and its distance from the fix.
		assertEquals(Arrays.asList("1", "中国石化黄埔大道加油站", "1565米"), AppDriver.texts(first).subList(0, 3));
		first.findViewById(R.id.poi_telbtn).performClick();
		// The phone button starts a dial intent whose URI is the place's number with the tel
		// scheme.
		assertEquals("tel:020-38030003", shadowOf(list).getNextStartedActivity().getDataString());
		first.findViewById(R.id.poi_mapbtn).performClick();
		PoiSearchResultMapActivity one = opened(list, PoiSearchResultMapActivity.class);
		assertTrue(AppDriver.texts(one.mapView).containsAll(Arrays.asList("中国石化黄埔大道加油站", "020-38030003")));
		AppDriver.click(list.getWindow().getDecorView(), "下一页");
		Await.until(() -> text(list, R.id.pageinfo).equals("第2页/共2页"));
		// The last row of the second page is the farthest added station, 加油站8 at latitude 23.18.
		assertEquals("加油站8", row(rows, rows.getAdapter().getCount() - 1).get(1));
	}

	@Test
	public void aPlaceWithoutItsPhoneLeavesThePageEmpty() throws Exception {
		main = signIn();
		JSONObject place = new JSONObject().put("poiId", "g1").put("name", "加油站1").put("longitude", "113.3").put("latitude", "23.11").put("address", "")
				.put("telephone", "").put("categoryDesc", "加油站").put("distance", "1000").put("logoPic", "");
		// A copy of place with a new id and name and no telephone key at all.
		JSONObject noPhone = new JSONObject(place.toString()).put("poiId", "g2").put("name", "加油站2");
		noPhone.remove("telephone");
		// One page of results, page 0 of 1, with both places under detail.POIArray.
		String results = new JSONObject().put("result", 0).put("pageNo", 0).put("pages", 1)
				.put("detail", new JSONObject().put("POIArray", new org.json.JSONArray().put(place).put(noPhone))).toString();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchListActivity.class).putExtra("results", results).putExtra("title", "加油站")
				.putExtra("longitudeString", "113.3245").putExtra("latitudeString", "23.1195").putExtra("type", "31");
		PoiSearchListActivity list = Robolectric.buildActivity(PoiSearchListActivity.class, intent).setup().get();
		// The list is expected to show no rows at all, not just one, when any place lacks the
		// telephone key.
		assertEquals(0, ((ListView) list.findViewById(R.id.poi_list)).getAdapter().getCount());
	}

	@Test
	public void thePublicListPagesToItsLastPageAndStops() throws Exception {
		main = signIn();
		// 20 extra public cars: the first page shows 21 rows, the next 23, and a third scroll adds
		// nothing.
		addPublicCars(20);
		CarForPublicMapActivity map = (CarForPublicMapActivity) menu(main, "公开车辆");
		run(1000);
		AppDriver.click(map.getWindow().getDecorView(), "列表");
		CarForPublicListActivity list = opened(main, CarForPublicListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		Await.until(() -> rows.getAdapter().getCount() == 21);
		scrollToEnd(rows);
		Await.until(() -> rows.getAdapter().getCount() == 23);
		scrollToEnd(rows);
		// Gives any background fetch from the last scroll time to come back before the main looper
		// runs, so the count check below is not made too early.
		Thread.sleep(500);
		run(100);
		assertEquals(23, rows.getAdapter().getCount());
		// After the last page the list shows the all-loaded footer text.
		assertTrue(AppDriver.texts(rows).contains("全部数据加载完毕"));
	}

	@Test
	public void withoutAFixNothingIsAskedAndTheUserIsTold() throws Exception {
		main = signIn();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The fix is cleared after sign-in, so signing in still has a location while the screens
		// below have none.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		CarForPublicMapActivity map = (CarForPublicMapActivity) menu(main, "公开车辆");
		run(1000);
		AppDriver.click(map.getWindow().getDecorView(), "列表");
		assertEquals("获取当前位置失败", ShadowToast.getTextOfLatestToast());
		menu(main, "首页").findViewById(R.id.cxz_menu_around_button_enter).performClick();
		PoiSearchMapActivity poi = opened(main, PoiSearchMapActivity.class);
		AppDriver.click(poi.getWindow().getDecorView(), "加油站");
		assertEquals("暂时无法获取当前位置", ShadowToast.getTextOfLatestToast());
		// Without a fix the nearby-place search shows only a toast and starts no list screen.
		assertNull(shadowOf(poi).peekNextStartedActivity());
	}

	@Test
	public void refusedStatesGoBackAndTripsStopAtToday() throws Exception {
		main = signIn();
		AppDriver.current(main).findViewById(R.id.cxz_menu_location_button_enter).performClick();
		CarFormeMapActivity mine = opened(main, CarFormeMapActivity.class);
		AppDriver.click(mine.getWindow().getDecorView(), "车辆信息");
		run(1000);
		ToggleButton toPublic = (ToggleButton) mine.findViewById(R.id.toogle_publiccar);
		toPublic.performClick();
		// Confirms the public dialog with no text entered.
		AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// The refused change shows a toast and turns the toggle back off, and the store keeps
		// ispublic at 0.
		Await.until(() -> "请填写公开信息".equals(ShadowToast.getTextOfLatestToast()) && !toPublic.isChecked());
		assertEquals("0", StandInServer.store().car("v2001").getString("ispublic"));

		AppDriver.click(mine.getWindow().getDecorView(), "行车历史");
		CarHistoryListActivity trips = opened(mine, CarHistoryListActivity.class);
		AppDriver.click(trips.getWindow().getDecorView(), "后一天");
		// Moving past today is refused with a toast.
		assertEquals("不能选择今天以后的日期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void carsWithoutAPositionAreNotShown() throws Exception {
		main = signIn();
		// Hides v2003's position; the granted list still shows 2 rows.
		StandInServer.store().car("v2003").put("invisibleStatus", "1");
		CarIngrantedListActivity granted = (CarIngrantedListActivity) menu(main, "授权车辆");
		ListView rows = (ListView) granted.findViewById(R.id.listview);
		Await.until(() -> rows.getAdapter().getCount() == 2);
		clickRow(rows, 0);
		SingleCarMapActivity one = opened(main, SingleCarMapActivity.class);
		// The single-car screen finishes at once and shows a toast when the picked car has no
		// position to show.
		assertTrue(one.isFinishing());
		assertEquals("暂无车辆位置", ShadowToast.getTextOfLatestToast());

		// Makes v2002 the current car by finding it in the cached car list; the own-car screen
		// then reports that it cannot get the car's position.
		for (CarInfo car : MyApplication.getCarCache().carList) {
			if ("v2002".equals(car.objId)) {
				MyApplication.setCurrentCar(car);
			}
		}
		menu(main, "首页").findViewById(R.id.cxz_menu_location_button_enter).performClick();
		CarFormeMapActivity mine = opened(main, CarFormeMapActivity.class);
		AppDriver.click(mine.getWindow().getDecorView(), "车辆");
		assertEquals("暂时无法获取车辆位置", ShadowToast.getTextOfLatestToast());
	}
}
