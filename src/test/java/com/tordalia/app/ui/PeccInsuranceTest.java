package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.app.AppDriver;
import com.tordalia.app.AppTest;
import com.tordalia.app.Await;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.PeccPositionMapActivity;
import com.tordalia.app.ui.activity.PeccQueryActivity;
import com.tordalia.app.ui.activity.PeccResultsActivity;
import com.tordalia.app.ui.activity.RenewalCalculationActivity;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.rundong.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

public class PeccInsuranceTest extends AppTest {

	/** The texts of each row the list's adapter gives (footer included). */
	static List<List<String>> rows(ListView list) {
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convert view makes the adapter build a new row, so the texts come from the
			// adapter's data for position i rather than from whichever rows the ListView has laid
			// out.
			out.add(AppDriver.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** Taps the list's row that shows the text. */
	static void tapRow(ListView list, String text) {
		List<List<String>> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				// performItemClick fires the list's item click listener with this position and id,
				// as a tap would; the row view passed is a fresh render, not a laid-out child.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				// Idling the main looper runs whatever the click posted, such as showing a dialog
				// or starting an activity, before the caller checks the outcome.
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		}
		// The message lists every row's texts, so a failure shows what the list held when the text
		// was missing.
		throw new AssertionError("no row shows " + text + " in " + rows);
	}

	/**
	 * Taps the main menu row labelled with the string resource entry, then casts the activity now
	 * in front; a ClassCastException means the entry opened some other screen.
	 */
	static <T extends Activity> T openMenu(MainActivity main, int entry, Class<T> type) {
		tapRow((ListView) main.findViewById(R.id.menulistview), main.getString(entry));
		return type.cast(AppDriver.current(main));
	}

	/** Forgets the starts recorded so far (sign-in screens, a child's start seen twice). */
	static void forgetStarts(Activity a) {
		// getNextStartedActivity removes each recorded intent as it returns it, so the empty loop
		// drains the queue and a later peek sees only starts made after this call.
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The violation query of the current car (粤A12345), submitted as shown. */
	static PeccResultsActivity queryCurrentCar(MainActivity main) throws Exception {
		PeccQueryActivity query = openMenu(main, R.string.menu_trafficquery, PeccQueryActivity.class);
		// Submits the form exactly as the screen pre-filled it from the current car.
		AppDriver.click(query.getWindow().getDecorView(), "查询");
		PeccResultsActivity results = AppDriver.next(query, PeccResultsActivity.class);
		ListView list = (ListView) results.findViewById(R.id.pecc_list);
		// The last row is the footer; once it no longer shows the loading text it holds either the
		// end-of-list note or an error, so callers always get a finished list.
		Await.until(() -> !rows(list).get(list.getAdapter().getCount() - 1).contains(results.getString(R.string.w_loading)));
		return results;
	}

	@Test
	public void violationQueryListsTheCarsOpenViolationsNewestFirst() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		PeccQueryActivity query = openMenu(main, R.string.menu_trafficquery, PeccQueryActivity.class);
		// Guangzhou asks for the last four VIN digits and no engine number.
		assertEquals("广东  广州", text(query, R.id.city));
		assertEquals("粤A12345", ((MyEditText) query.findViewById(R.id.brandid)).getFullText());
		assertEquals("3451", ((MyEditText) query.findViewById(R.id.vinNo)).getInputText());
		assertEquals(View.GONE, query.findViewById(R.id.enginNoView).getVisibility());

		PeccResultsActivity results = queryCurrentCar(main);
		List<List<String>> rows = rows((ListView) results.findViewById(R.id.pecc_list));
		// The test expects two violation rows followed by the footer, with row 0 the newer
		// violation.
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).contains("天河区黄埔大道西与体育东路交叉口"));
		assertTrue(rows.get(0).contains("驾驶机动车不按导向车道行驶"));
		assertTrue(rows.get(0).contains("文书号：4401061234567890"));
		assertTrue(rows.get(1).contains("白云区机场路与三元里大道交叉口"));
		assertEquals(List.of("全部数据加载完毕"), rows.get(2));
	}

	@Test
	public void shanghaiTakesTheWholeEngineNumber() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		// Changing the plate in the server store has no effect in the app until the cars broadcast
		// makes it reload, and the wait covers that asynchronous reload before the form reads the
		// current car.
		StandInServer.store().car("v2001").put("lpno", "沪A12345");
		main.sendBroadcast(new Intent("com.tordalia.rundong.cars.receiver"));
		Await.until(() -> "沪A12345".equals(MyApplication.getCurrentCar().lpno));
		PeccQueryActivity query = openMenu(main, R.string.menu_trafficquery, PeccQueryActivity.class);
		// The city follows the plate's prefix, and the engine field is pre-filled with the car's
		// whole engine number.
		assertEquals("上海  上海", text(query, R.id.city));
		assertEquals("8NR7654321", ((MyEditText) query.findViewById(R.id.enginNo)).getInputText());
	}

	@Test
	public void violationMapShowsThePlaceWhereTheCarWas() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		PeccResultsActivity results = queryCurrentCar(main);
		ListView list = (ListView) results.findViewById(R.id.pecc_list);
		// Drops the starts recorded while reaching the results, so the wait below can only see the
		// map screen's start.
		forgetStarts(results);
		// The click handler is set on the adapter's row view, so a freshly rendered row that was
		// never laid out still opens the map.
		list.getAdapter().getView(0, null, list).findViewById(R.id.peccMap).performClick();
		Await.until(() -> shadowOf(results).peekNextStartedActivity() != null);

		PeccPositionMapActivity map = AppDriver.next(results, PeccPositionMapActivity.class);
		// The track point nearest the violation's time (two days ago, 08:20) is the 08:10:30 stop.
		assertEquals(23119500, map.mapView.getMapCenter().getLatitudeE6());
		assertEquals(113324500, map.mapView.getMapCenter().getLongitudeE6());
		// The popup is a child of the MapView, which pins it to a GeoPoint; it names the
		// violation's place.
		assertSame(map.mapView, map.popupView.getParent());
		assertEquals("天河区黄埔大道西与体育东路交叉口", ((TextView) map.popupView.findViewById(R.id.poup_where)).getText().toString());
	}

	@Test
	public void aViolationWithoutANumberShowsNoMapButton() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		// Marks the 天河区天河北路 violation as open and blanks its WSH number, so it is listed with no
		// number.
		StandInServer.store().find("violations", "where", "天河区天河北路").put("handled", "0").put("WSH", "");
		PeccResultsActivity results = queryCurrentCar(main);
		ListView list = (ListView) results.findViewById(R.id.pecc_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.peccMap).getVisibility());
		// the row scrolled away is reused for the violation without a number
		assertTrue(AppDriver.texts(list.getAdapter().getView(1, row, list)).contains("天河区天河北路"));
		// The same View object is checked after it is reused, so the adapter has to hide the
		// button when it binds a row without a number, not only show it for rows that have one.
		assertEquals(View.GONE, row.findViewById(R.id.peccMap).getVisibility());
	}

	/** Fills the date (today, as the picker opens) and the seats (under six) of the renewal form. */
	static void pickDateAndSeats(RenewalCalculationActivity renewal) {
		renewal.findViewById(R.id.btn_selecttime).performClick();
		// Pressing the positive button of the latest alert dialog accepts the date the picker
		// opened with.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		renewal.findViewById(R.id.btn_seats).performClick();
		// The seat picker is a dialog holding a list, and tapping a row sets the seats.
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), "6座以下");
	}

	@Test
	public void renewalShowsThePremiumsOfThePriceAndRecalculates() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		RenewalCalculationActivity renewal = openMenu(main, R.string.menu_insurancecount, RenewalCalculationActivity.class);
		pickDateAndSeats(renewal);
		((EditText) renewal.findViewById(R.id.et_price)).setText("150000");
		renewal.findViewById(R.id.btn_calculate).performClick();
		// The calculation finishes asynchronously; a non-empty commercial sum is the sign that the
		// result has arrived.
		Await.until(() -> text(renewal, R.id.sum_commercial_insurance).length() > 0);

		// From the seed's rates: loss 539 + 1.28% of the price; passenger seat cover for four seats.
		assertEquals("2459", text(renewal, R.id.tv_vehicleLoss));
		assertEquals("540", text(renewal, R.id.tv_passengerseatrisk));
		// The mandatory cover is kept out of the commercial sum.
		assertEquals("950", text(renewal, R.id.tv_mandatory_insurance));
		// Checked by default: third party 1204, loss 2459, driver 126, passenger 540, theft 855, non-comp 181 + 369.
		assertEquals("5734", text(renewal, R.id.sum_commercial_insurance));
		// The total is commercial 5734 plus mandatory 950, which gives 6684.
		assertEquals("6684", text(renewal, R.id.tv_all_insurance));

		((CheckBox) renewal.findViewById(R.id.check_vehicleLoss)).setChecked(false);
		// Unchecking loss recalculates without pressing calculate: 5734 − 2459 = 3275, so the 369
		// non-comp part stays in.
		assertEquals("3275", text(renewal, R.id.sum_commercial_insurance));
		renewal.findViewById(R.id.btn_thirdpartyliability).performClick();
		// Raising third-party cover to 100万 replaces 1204 and its non-comp 181 with 2124 and 319:
		// 3275 − 1204 − 181 + 2124 + 319 = 4333, and 4333 + 950 = 5283.
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), "100万");
		assertEquals("2124", text(renewal, R.id.tv_thirdpartyliability));
		assertEquals("319", text(renewal, R.id.tv_thirdpartyliabilitynoncomp));
		assertEquals("4333", text(renewal, R.id.sum_commercial_insurance));
		assertEquals("5283", text(renewal, R.id.tv_all_insurance));
	}

	@Test
	public void formsRefuseAMalformedPlateAndAMissingPrice() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		PeccQueryActivity query = openMenu(main, R.string.menu_trafficquery, PeccQueryActivity.class);
		query.findViewById(R.id.city).performClick();
		Dialog cities = ShadowDialog.getLatestDialog();
		tapRow((ListView) cities.findViewById(R.id.stickylistview), "成都");
		// Picking a city has to close the picker dialog.
		assertFalse(cities.isShowing());
		// Chengdu asks for six engine digits and no VIN.
		assertEquals(View.VISIBLE, query.findViewById(R.id.enginNoView).getVisibility());
		assertEquals(View.GONE, query.findViewById(R.id.vinNoView).getVisibility());
		MyEditText plate = (MyEditText) query.findViewById(R.id.brandid);
		// Choosing the city resets the plate to that city's prefix.
		assertEquals("川A", plate.getFullText());
		plate.setInputText("A12");
		// Clears earlier starts so that assertNull checks only what this submit started.
		forgetStarts(query);
		AppDriver.click(query.getWindow().getDecorView(), "查询");
		// Three characters after the prefix are refused with a toast, and no results screen is
		// started.
		assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).peekNextStartedActivity());

		RenewalCalculationActivity renewal = openMenu(main, R.string.menu_insurancecount, RenewalCalculationActivity.class);
		pickDateAndSeats(renewal);
		// The price is left empty, so calculate shows the toast instead of querying.
		renewal.findViewById(R.id.btn_calculate).performClick();
		assertEquals("请填写车价、起保日期和座位数", ShadowToast.getTextOfLatestToast());
		// Sleeping and then idling gives any delayed work posted by the click a chance to run, so
		// an empty sum means no calculation happened rather than one still pending.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("", text(renewal, R.id.sum_commercial_insurance));
	}

	@Test
	public void failedViolationQueryShowsTheErrorInTheFooter() throws Exception {
		MainActivity main = AppDriver.signedIn("zhangsan", "123456");
		// With the server stopped the request fails, and queryCurrentCar's wait still ends because
		// the footer changes from the loading text to the error.
		StandInServer.stop();
		try {
			PeccResultsActivity results = queryCurrentCar(main);
			List<List<String>> rows = rows((ListView) results.findViewById(R.id.pecc_list));
			// Only the footer is left, with no violation rows.
			assertEquals(1, rows.size());
			assertTrue(rows.get(0).toString(), rows.get(0).get(0).startsWith(results.getString(R.string.of_net_error)));
		} finally {
			// Restarts the server even when an assertion fails, so later tests in the run have a
			// server.
			StandInServer.start();
		}
	}
}
