/*
 * Shows monthly fuel statistics for one vehicle, filled by two requests keyed by the vehicle objId
 * and currentMonth. The "fuelStatistics" reply fills the ranking bars and monthly figures directly
 * in onNetSuccess. The "getStatisticChart" reply stores a StatisticsChartBean, exposed through
 * getChartBean, and refreshes the four-page pager. The month buttons, the date text and the car
 * selector are wired to listener objects that receive this activity. Car selection only stores the
 * new id and posts a runnable 500 ms later. Any message or error reply clears the chart data and
 * refreshes the pager.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.FuelConsumptionBean;
import com.tordalia.app.bean.FuelConsumptionBean.Detail;
import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.AverageFuelChartFragment;
import com.tordalia.app.ui.fragment.FuelCostFragment;
import com.tordalia.app.ui.fragment.TotalDistanceFragment;
import com.tordalia.app.ui.fragment.TotalOilConsumptionFragment;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.TextProgressBar;
import com.tordalia.app.util.DateUtils;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.app.util.StringUtils;
import com.tordalia.oxygen.dialog.DateTimePicker;
import com.tordalia.oxygen.xthird.slidingpanel.PanelListener;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.oxygen.xthird.viewpage.TabPageIndicator;
import com.tordalia.rundong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class StatisticsChartActivity extends BaseActivtiy implements CarSelectListener, PanelListener {
	private LinearLayout preMonthButton, nextMonthButton;
	private StatisticsPagerAdapter pagerAdapter;
	private ViewPager pager;
	TextView dateText;
	/**
	 * One title per pager page, in the same order as the fragments added in onCreate: average fuel
	 * consumption, total distance, total fuel used, total fuel cost.
	 */
	final static String[] tabTitles = new String[] { "平均油耗", "总里程", "耗油总量", "总耗油费" };
	private SlidingPanel rightPanel;
	DateTimePicker monthPicker;
	private TextView comprehensiveFuelText, sameVehicleFuelText, monthConsumptionText, defeatStyleText, sameDisplDefeatText, avgSpeedText,
			monthMileText, monthFuelText, monthFuelFeeText, fuelPriceText, nonSupportText;
	private TextProgressBar comprehensiveProgressBar, sameVehicleProgressBar;
	SimpleDateFormat monthFormat;
	StatisticsChartBean chartData;
	private LinearLayout rankingLayout;
	/**
	 * Static, so the month is shared by every instance; it is kept as a "yyyy-MM" string and sent
	 * with both requests.
	 */
	static String currentMonth;
	/**
	 * Built with the activity on the UI thread, so the runnable posted on car selection runs on
	 * that thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Empty means no vehicle, and then both load methods send nothing.
	 */
	private String vehicleObjId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticschart_pager);
		hideActionBarIcon(R.string.fuel_consumption_title);
		actionBar.setCarSelectListener(this);
		setMenuNavigation();
		actionBar.setRightButton(R.string.share, new FuelShareClickListener(this));
		actionBar.getMenuButton().setVisibility(View.GONE);
		rightPanel = (SlidingPanel) findViewById(R.id.rightPanel2);
		rightPanel.setPanelListener(new RightPanelListener(this));
		if (MyApplication.getCurrentCar() != null) {
			vehicleObjId = MyApplication.getCurrentCar().objId;
		}

		// Full bar width in pixels: 172 dp converted for this screen's density. A bar at the top
		// rate gets all of it.
		chartWidth = DensityUtil.dip2px(this, 172.0F);// 最大值172dp
		comprehensiveFuelText = (TextView) findViewById(R.id.gfyh);
		sameVehicleFuelText = (TextView) findViewById(R.id.tlcpjyh);
		monthConsumptionText = (TextView) findViewById(R.id.bcpjyh);
		defeatStyleText = (TextView) findViewById(R.id.tv_defeatSameStyleRate);
		sameDisplDefeatText = (TextView) findViewById(R.id.tv_defeatSameDisplRate);

		avgSpeedText = (TextView) findViewById(R.id.avgSpeed);
		monthMileText = (TextView) findViewById(R.id.monthMile);
		monthFuelText = (TextView) findViewById(R.id.monthFuel);
		monthFuelFeeText = (TextView) findViewById(R.id.monthFuelFee);
		fuelPriceText = (TextView) findViewById(R.id.fuelPrice);
		rankingLayout = (LinearLayout) findViewById(R.id.ll_ranking);
		nonSupportText = (TextView) findViewById(R.id.nonsupport);

		comprehensiveProgressBar = (TextProgressBar) findViewById(R.id.gfyhprogressbar);
		sameVehicleProgressBar = (TextProgressBar) findViewById(R.id.tlcpjyhprogressbar);
		comprehensiveProgressBar.setProgressText("");
		sameVehicleProgressBar.setProgressText("");
		// The first seven characters are kept as the month key, matching the yyyy-MM pattern used
		// by monthFormat.
		currentMonth = DateUtils.formatDate(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay()).substring(0, 7);
		monthPicker = new DateTimePicker(this, 1);
		AverageFuelChartFragment fragment1 = new AverageFuelChartFragment();
		TotalDistanceFragment fragment2 = new TotalDistanceFragment();
		TotalOilConsumptionFragment fragment3 = new TotalOilConsumptionFragment();
		FuelCostFragment fragment4 = new FuelCostFragment();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);

		preMonthButton = (LinearLayout) findViewById(R.id.preMonth);
		dateText = (TextView) findViewById(R.id.date);
		nextMonthButton = (LinearLayout) findViewById(R.id.nextMonth);

		pagerAdapter = new StatisticsPagerAdapter(this, getSupportFragmentManager(), this);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		dateText.setText(currentMonth);
		monthFormat = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		// Both month buttons share this one Calendar instance.
		preMonthButton.setOnClickListener(new PreMonthClickListener(this, calendar));
		dateText.setOnClickListener(new DateClickListener(this));
		nextMonthButton.setOnClickListener(new NextMonthClickListener(this, calendar));
		// The fuel request is sent without a loading indicator; the chart request shows one.
		loadFuelStatistics();
		loadMonthStatistics();
	}

	final void loadMonthStatistics() {
		if (!TextUtils.isEmpty(vehicleObjId)) {
			showLoading("", "getStatisticChart");
			requestNet("getStatisticChart", PackagePostData.getMonthStatistics(vehicleObjId, currentMonth), StatisticsChartBean.class);
		}
	}

	/**
	 * Builds the share text from what is on screen; texts that don't parse, such as "--", count as
	 * 0. If the month figure is "--", the no-fuel text uses the mileage and currentMiles. If the
	 * month figure is below the comprehensive figure, e.g. 7.2 against 8.5, the low text is used.
	 * Otherwise the high text with the monthly fee is used, including when the comprehensive
	 * figure is "--" and so 0.
	 */
	final String buildOilShareContent() {
		String content;
		String placeholderText = "--";
		String comprehensiveFuel = comprehensiveFuelText.getText().toString();
		String monthConsumption = monthConsumptionText.getText().toString();

		String fee = monthFuelFeeText.getText().toString();

		double comprehensiveFuelValue = 0;
		double monthConsumptionValue = 0;
		try {
			comprehensiveFuelValue = Double.parseDouble(comprehensiveFuel);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			monthConsumptionValue = Double.parseDouble(monthConsumption);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (placeholderText.equals(monthConsumption)) {
			content = getString(R.string.share_oil_content_no_oil, monthMileText.getText().toString(), currentMiles);
		} else if (monthConsumptionValue < comprehensiveFuelValue) {
			content = getString(R.string.share_oil_content_low, monthConsumption);
		} else {
			content = getString(R.string.share_oil_content_high, monthConsumption, fee);
		}
		return content;
	}

	int chartWidth = 0;

	public void loadFuelStatistics() {
		if (!TextUtils.isEmpty(vehicleObjId)) {
			requestNet("fuelStatistics", PackagePostData.getVehicleFuelAna(vehicleObjId, currentMonth), FuelConsumptionBean.class);
		}
	}

	/**
	 * Set from each fuelStatistics reply and used only by the no-fuel share text; it stays "0"
	 * until then.
	 */
	private String currentMiles = "0";

	@Override
	public void onCarSelected(CarInfo car) {
		vehicleObjId = car.objId;
		// Only the id is stored now; the runnable runs 500 ms later on the handler.
		handler.postDelayed(new DelayedLoadRunnable(this), 500);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		// Clearing and refreshing leaves getChartBean returning null; super is not called here.
		chartData = null;
		pager.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		chartData = null;
		pager.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		if ("fuelStatistics".equals(netMessage.threadName)) {
			FuelConsumptionBean responsebean = (FuelConsumptionBean) netMessage.responsebean;
			Detail detail = responsebean.detail;
			String comprehensiveFuel = detail.comprehensiveFuelConsumption;
			String sameVehicleFuel = detail.sameVehicleFuelConsumption;
			String monthFuelConsumption = detail.monthFuelConsumption;
			String styleRateText = detail.defeatSameStyleRate;
			String displRateText = detail.defeatSameDisplRate;

			currentMiles = detail.currentMiles;
			String monthMile = detail.monthMile;
			String monthSpeed = detail.monthSpeed;
			String monthFuelCost = detail.monthFuelCost;
			String monthFuel = detail.monthFuel;

			String monthDuration = detail.monthDuration;

			String fuelPrice = detail.fuelPrice;
			float defeatSameStyleRate = 0f;
			float defeatSameDisplRate = 0f;
			float maxValue = 0f;
			// These flags mark rates that fail to parse; such a rate keeps 0 and gets a full-width
			// bar.
			boolean styleRateUnparsed = false;
			boolean displRateUnparsed = false;

			try {
				defeatSameStyleRate = Float.parseFloat(styleRateText);
			} catch (Exception e1) {
				styleRateUnparsed = true;
			}
			try {
				defeatSameDisplRate = Float.parseFloat(displRateText);
			} catch (Exception e2) {
				displRateUnparsed = true;
			}
			// maxValue is the larger rate in percent, so the higher bar fills chartWidth and the
			// other is scaled to it. For example, rates 0.8 and 0.4 with chartWidth 344 give
			// maxValue 80 and widths 344 and 172.
			if (defeatSameStyleRate > defeatSameDisplRate) {
				maxValue = defeatSameStyleRate * 100;
			} else {
				maxValue = defeatSameDisplRate * 100;
			}
			if (styleRateUnparsed) {
				LayoutParams comparams = comprehensiveProgressBar.getLayoutParams();
				comparams.width = chartWidth;
				comprehensiveProgressBar.setLayoutParams(comparams);
			} else {
				LayoutParams comparams = comprehensiveProgressBar.getLayoutParams();
				// A zero rate would give a zero-width bar, so it is drawn full width instead.
				if (defeatSameStyleRate == 0) {
					comparams.width = chartWidth;
				} else {
					comparams.width = (int) (defeatSameStyleRate * 100 / maxValue * chartWidth);
				}

				comprehensiveProgressBar.setLayoutParams(comparams);

			}
			if (displRateUnparsed) {
				LayoutParams sameparams = sameVehicleProgressBar.getLayoutParams();
				sameparams.width = chartWidth;
				sameVehicleProgressBar.setLayoutParams(sameparams);
			} else {
				LayoutParams sameparams = sameVehicleProgressBar.getLayoutParams();
				if (defeatSameDisplRate == 0) {
					sameparams.width = chartWidth;
				} else {
					sameparams.width = (int) (defeatSameDisplRate * 100 / maxValue * chartWidth);
				}
				sameVehicleProgressBar.setLayoutParams(sameparams);
			}
			String placeholderText = "--";
			// When the larger rate is 0, e.g. both rates are unparsed, both bars are drawn full
			// width and their texts are cleared.
			if (maxValue == 0) {
				comprehensiveProgressBar.getLayoutParams().width = chartWidth;
				sameVehicleProgressBar.getLayoutParams().width = chartWidth;
				comprehensiveProgressBar.setProgressText("");
				sameVehicleProgressBar.setProgressText("");
			}
			sameVehicleProgressBar.invalidate();
			comprehensiveProgressBar.invalidate();

			// Empty figures show the "--" placeholder.
			comprehensiveFuelText.setText(("".equals(comprehensiveFuel)) ? placeholderText : comprehensiveFuel + "");
			sameVehicleFuelText.setText(("".equals(sameVehicleFuel)) ? placeholderText : sameVehicleFuel + "");
			float value = 0;
			String fuelvalueText = "";
			// An empty month figure shows "--", the case buildOilShareContent checks for.
			// Otherwise the value is printed again through float, so "7.20" shows as "7.2".
			if (StringUtils.isEmpty(monthFuelConsumption)) {
				fuelvalueText = placeholderText;
			} else {
				value = Float.parseFloat(monthFuelConsumption);
				fuelvalueText = value + "";
			}
			monthConsumptionText.setText(fuelvalueText);

			// A negative rate on either side hides the ranking and shows the not-supported text
			// instead.
			if (defeatSameStyleRate < 0 || defeatSameDisplRate < 0) {
				rankingLayout.setVisibility(View.GONE);
				nonSupportText.setVisibility(View.VISIBLE);
			} else {

				rankingLayout.setVisibility(View.VISIBLE);
				nonSupportText.setVisibility(View.GONE);
			}

			// The percent is the rate times 100 truncated to an int, e.g. 0.856 becomes "85%", set
			// in a coloured span.
			Spanned text1 = Html.fromHtml(String.format("击败全国同车型<font color='#5c9ee4'>%s</font>的车辆:", (int) (defeatSameStyleRate * 100)
					+ "%"));
			defeatStyleText.setText(text1);

			Spanned text2 = Html.fromHtml(String.format("击败全国同排量<font color='#5c9ee4'>%s</font>的车辆:", (int) (defeatSameDisplRate * 100)
					+ "%"));
			sameDisplDefeatText.setText(text2);

			// Units are appended only to non-empty values; the fuel price is shown as received.
			avgSpeedText.setText(("".equals(monthSpeed)) ? placeholderText : monthSpeed + " KM/H");
			monthMileText.setText(("".equals(monthMile)) ? placeholderText : monthMile + " KM");

			monthFuelText.setText(("".equals(monthFuel)) ? placeholderText : monthFuel + " 升");
			monthFuelFeeText.setText(("".equals(monthFuelCost)) ? placeholderText : monthFuelCost + " 元");
			fuelPriceText.setText(fuelPrice);

		} else {
			// Any other thread name, here "getStatisticChart", stores the chart bean and refreshes
			// the pager.
			chartData = (StatisticsChartBean) netMessage.responsebean;
			pager.getAdapter().notifyDataSetChanged();
		}

	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {

	}

	@Override
	public void onPanelClosed(SlidingPanel panel) {
	}

	/**
	 * Field initializers run before onCreate, so this list exists when the fragments are added
	 * there.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Null until a chart reply arrives, and null again after any message or error reply.
	 */
	public StatisticsChartBean getChartBean() {
		return chartData;
	}

	public String getCurrentMonth() {
		return currentMonth;
	}
}
