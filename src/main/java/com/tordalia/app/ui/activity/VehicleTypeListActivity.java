/*
 * Runs a four-level browser inside one screen: brands, series, styles and one style's details,
 * each a list that showLevel shows or hides. A tap in a list stores the picked brand, series or
 * style, switches level and calls the matching load method, which clears the old rows and posts
 * requests. onNetSuccess routes each reply by thread name to a fill method that rebuilds an
 * adapter's rows. Back steps up one level without reloading, so the lists keep what they last
 * showed. The style level combines three replies (styles, pictures and displacements), which may
 * arrive in any order.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.BrandIndexAdapter;
import com.tordalia.app.adapter.CarStyleAdapter;
import com.tordalia.app.adapter.ColorEntry;
import com.tordalia.app.adapter.PicPagerAdapter;
import com.tordalia.app.adapter.SeriesAdapter;
import com.tordalia.app.adapter.StyleDetailAdapter;
import com.tordalia.app.adapter.VehicleStyleDetail;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.info.Car;
import com.tordalia.app.info.CarBrand;
import com.tordalia.app.info.Series;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The car models the 4S store sells, in four steps: brands by initial letter
 * ("getBrandInfoV2"), the brand's series ("vehicleProductInfoV2"), the series' styles with their
 * pictures ("vehicleProductPic"), the store's prices ("vehicleStyleInfoV2") and a filter by
 * displacement ("vehicleDisplacementList"), then one style's colours, dimensions and figures
 * ("vehicleStyleDetail"). From a style it leads on to the purchase-cost calculator and to the
 * brand's 4S stores, where a test drive is booked. Back goes one step up.
 */
public class VehicleTypeListActivity extends MenuPathActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * The levels are consecutive, so onBackPressed can step back by subtracting one.
	 */
	private static final int LEVEL_BRANDS = 0;
	private static final int LEVEL_SERIES = 1;
	private static final int LEVEL_STYLES = 2;
	private static final int LEVEL_DETAIL = 3;

	/**
	 * Which panel is visible; onBackPressed also reads it.
	 */
	private int level = LEVEL_BRANDS;
	private StickyListHeadersListView brandList, seriesList, styleList, detailList;
	private View stylePanel, detailPanel, calculateButton, testDriveButton;
	private TextView statusText;
	private RadioGroup displacementGroup;
	private BrandIndexAdapter brandAdapter;
	private SeriesAdapter seriesAdapter;
	private CarStyleAdapter styleAdapter;
	private StyleDetailAdapter detailAdapter;
	private PicPagerAdapter picAdapter;

	/**
	 * These are the picks made on the way down. showLevel, the load methods and the detail buttons
	 * read them, so each must be set before its level is shown.
	 */
	private CarBrand brand;
	private Series series;
	private Car style;
	/** Every style of the series; the list shows those of the picked displacement. */
	private ArrayList<Car> seriesStyles = new ArrayList<Car>();
	/** The style ids of each displacement. */
	private HashMap<String, ArrayList<String>> displacementStyles = new HashMap<String, ArrayList<String>>();
	/**
	 * Taken from the style list when a style is picked, and replaced by the detail reply's value
	 * when the reply has one.
	 */
	private String guidePrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicletypelist);
		setupArcMenu();

		statusText = (TextView) findViewById(R.id.vtl_status);
		brandList = (StickyListHeadersListView) findViewById(R.id.vtl_brands);
		brandAdapter = new BrandIndexAdapter(this);
		brandList.setAdapter(brandAdapter);
		brandList.setOnItemClickListener(this);

		seriesList = (StickyListHeadersListView) findViewById(R.id.vtl_series);
		seriesAdapter = new SeriesAdapter(this);
		seriesList.setAdapter(seriesAdapter);
		seriesList.setOnItemClickListener(this);

		stylePanel = findViewById(R.id.vtl_style_panel);
		ViewPager picPager = (ViewPager) findViewById(R.id.vtl_pics);
		picAdapter = new PicPagerAdapter(this);
		picPager.setAdapter(picAdapter);
		((CirclePageIndicator) findViewById(R.id.vtl_pic_indicator)).setViewPager(picPager);
		displacementGroup = (RadioGroup) findViewById(R.id.vtl_displacements);
		displacementGroup.setOnCheckedChangeListener(this);
		styleList = (StickyListHeadersListView) findViewById(R.id.vtl_styles);
		styleAdapter = new CarStyleAdapter(this);
		styleList.setAdapter(styleAdapter);
		styleList.setOnItemClickListener(this);

		detailPanel = findViewById(R.id.vtl_detail_panel);
		detailList = (StickyListHeadersListView) findViewById(R.id.vtl_details);
		detailAdapter = new StyleDetailAdapter(this);
		detailList.setAdapter(detailAdapter);
		calculateButton = findViewById(R.id.vtl_btn_calculate);
		calculateButton.setOnClickListener(this);
		testDriveButton = findViewById(R.id.vtl_btn_testdrive);
		testDriveButton.setOnClickListener(this);

		// Starts at the brand level, whose title needs none of the picks, which are still null
		// here.
		showLevel(LEVEL_BRANDS);
		loadBrands();
	}

	/**
	 * Shows the list of one step, titled with what was picked on the way there.
	 */
	private void showLevel(int newLevel) {
		// Exactly one of the four panels stays visible, and any old status message is hidden on
		// every switch.
		level = newLevel;
		brandList.setVisibility(level == LEVEL_BRANDS ? View.VISIBLE : View.GONE);
		seriesList.setVisibility(level == LEVEL_SERIES ? View.VISIBLE : View.GONE);
		stylePanel.setVisibility(level == LEVEL_STYLES ? View.VISIBLE : View.GONE);
		detailPanel.setVisibility(level == LEVEL_DETAIL ? View.VISIBLE : View.GONE);
		statusText.setVisibility(View.GONE);
		if (level == LEVEL_BRANDS) {
			setActionBarTitle("车型");
		} else if (level == LEVEL_SERIES) {
			// Uses the picked brand's name, so brand must not be null here; the same holds for
			// series and style below.
			setActionBarTitle(brand.name);
		} else if (level == LEVEL_STYLES) {
			setActionBarTitle(series.name);
		} else {
			setActionBarTitle(style.name);
		}
	}

	private void showStatus(String text) {
		statusText.setText(text);
		statusText.setVisibility(View.VISIBLE);
	}

	/**
	 * The brands the current car's store sells; without a car, all brands.
	 */
	private void loadBrands() {
		CarInfo car = MyApplication.getCurrentCar();
		showLoading("getBrandInfoV2");
		// A null current car sends both ids as empty strings.
		requestNet("getBrandInfoV2", PackagePostData.getBrandInfoV2(car == null ? "" : car.vspId, car == null ? "" : car.authId), null);
	}

	private void loadSeries() {
		// The old series are cleared at once so the previous brand's rows never show while the
		// request runs; fillSeries only appends.
		seriesAdapter.getSeriesList().clear();
		seriesAdapter.notifyDataSetChanged();
		showLoading("vehicleProductInfoV2");
		requestNet("vehicleProductInfoV2", PackagePostData.vehicleProductInfoV2(brand.id), null);
	}

	private void loadStyles() {
		// The full style set, the shown styles, the pictures and the displacement map are all
		// emptied first, so nothing from the last series can mix with the new replies.
		seriesStyles.clear();
		styleAdapter.getCars().clear();
		styleAdapter.notifyDataSetChanged();
		picAdapter.getUrls().clear();
		picAdapter.notifyDataSetChanged();
		displacementStyles.clear();
		// The checked-change listener is detached while the buttons are removed, so no
		// onCheckedChanged runs against the half-cleared state.
		displacementGroup.setOnCheckedChangeListener(null);
		displacementGroup.removeAllViews();
		displacementGroup.setOnCheckedChangeListener(this);
		showLoading("vehicleStyleInfoV2");
		// Pictures, displacements and styles are requested together; each reply fills its own
		// part, and the shown list is rebuilt when either styles or displacements arrive.
		requestNet("vehicleProductPic", PackagePostData.vehicleProductPic(series.id), null);
		requestNet("vehicleDisplacementList", PackagePostData.vehicleDisplacementList(series.id), null);
		requestNet("vehicleStyleInfoV2", PackagePostData.vehicleStyleInfoV1(MyApplication.getCarCache().isBind, "", series.id), null);
	}

	private void loadStyleDetail() {
		// The old style's rows are cleared first, so the detail list starts empty while the
		// request runs.
		detailAdapter.getStyles().clear();
		detailAdapter.notifyDataSetChanged();
		// Seeds guidePrice from the list row, so the calculator has a value even if the detail
		// reply lacks one.
		guidePrice = style.guidePrice;
		showLoading("vehicleStyleDetail");
		requestNet("vehicleStyleDetail", PackagePostData.vehicleStyleDetail(style.id), null);
	}

	private void fillBrands(JSONObject detail) {
		JSONArray list = detail.optJSONArray("brandList");
		// Cleared here rather than in loadBrands, so a repeated reply replaces the list instead of
		// doubling it.
		brandAdapter.getBrands().clear();
		// A missing brandList gives no loop turns; the other fill methods treat a missing array
		// the same way.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			CarBrand carBrand = new CarBrand();
			carBrand.id = item.optString("id");
			carBrand.name = item.optString("name");
			// A brand without an initial goes under "#".
			carBrand.letter = TextUtils.isEmpty(item.optString("letter")) ? "#" : item.optString("letter");
			carBrand.logoUrl = item.optString("logoUrl");
			brandAdapter.getBrands().add(carBrand);
		}
		brandAdapter.notifyDataSetChanged();
		// An empty or missing list shows the no-data status in place of rows.
		if (brandAdapter.getCount() == 0) {
			showStatus(getString(R.string.no_data));
		}
	}

	private void fillSeries(JSONObject detail) {
		JSONArray list = detail.optJSONArray("productList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			Series oneSeries = new Series();
			oneSeries.id = item.optString("id");
			oneSeries.name = item.optString("name");
			// Series are grouped by their class (compact car, SUV...), else under the brand.
			oneSeries.headerText = TextUtils.isEmpty(item.optString("level")) ? brand.name : item.optString("level");
			oneSeries.imageUrl = item.optString("imageUrl");
			// A range such as "10-15" is shown as "10-15万"; no range leaves the price empty.
			oneSeries.price = TextUtils.isEmpty(item.optString("priceRange")) ? "" : item.optString("priceRange") + "万";
			seriesAdapter.getSeriesList().add(oneSeries);
		}
		seriesAdapter.notifyDataSetChanged();
		if (seriesAdapter.getCount() == 0) {
			showStatus(getString(R.string.no_data));
		}
	}

	private void fillStyles(JSONObject detail) {
		JSONArray list = detail.optJSONArray("styleList");
		// Only the full set is rebuilt here; what the list shows comes from the current
		// displacement filter.
		seriesStyles.clear();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			Car car = new Car();
			car.id = item.optString("styleId");
			car.name = item.optString("styleName");
			car.groupKey = item.optString("groupKey");
			car.guidePrice = item.optString("guidePrice");
			car.dealerPrice = item.optString("dealerPrice");
			seriesStyles.add(car);
		}
		// If the displacement buttons are not there yet, nothing is checked, the filter is "" and
		// every style is listed.
		showDisplacement(checkedDisplacement());
		if (seriesStyles.isEmpty()) {
			showStatus(getString(R.string.no_data));
		}
	}

	private void fillPictures(JSONObject detail) {
		JSONArray list = detail.optJSONArray("picList");
		for (int i = 0; list != null && i < list.length(); i++) {
			// Appends only; loadStyles empties the list before the request.
			picAdapter.getUrls().add(list.optString(i));
		}
		picAdapter.notifyDataSetChanged();
	}

	/**
	 * One button per displacement after "全部"; the button's tag is the displacement.
	 */
	private void fillDisplacements(JSONObject detail) {
		JSONArray list = detail.optJSONArray("displacementList");
		// The buttons are rebuilt with the listener detached, so checking the first button below
		// triggers no filtering; the caller filters once afterwards.
		displacementGroup.setOnCheckedChangeListener(null);
		displacementGroup.removeAllViews();
		displacementGroup.addView(createDisplacementButton("全部", ""));
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject group = list.optJSONObject(i);
			String displacement = group.optString("displacement");
			ArrayList<String> ids = new ArrayList<String>();
			JSONArray groupStyles = group.optJSONArray("styleList");
			for (int j = 0; groupStyles != null && j < groupStyles.length(); j++) {
				ids.add(groupStyles.optJSONObject(j).optString("styleId"));
			}
			// A displacement that appears twice keeps only the style ids of its last group.
			displacementStyles.put(displacement, ids);
			displacementGroup.addView(createDisplacementButton(displacement, displacement));
		}
		// The "全部" button is always added first, so child 0 exists even when the reply has no
		// displacements.
		displacementGroup.check(displacementGroup.getChildAt(0).getId());
		displacementGroup.setOnCheckedChangeListener(this);
	}

	private RadioButton createDisplacementButton(String text, String displacement) {
		RadioButton button = new RadioButton(this);
		// View.generateViewId needs API level 17 or later; each button needs its own id for check
		// and getCheckedRadioButtonId to work.
		button.setId(View.generateViewId());
		button.setText(text);
		button.setTag(displacement);
		return button;
	}

	/**
	 * The displacement of the checked button; "" for all.
	 */
	private String checkedDisplacement() {
		View checked = displacementGroup.findViewById(displacementGroup.getCheckedRadioButtonId());
		// With no button checked the id is -1, no view is found and the result is "".
		return checked == null ? "" : (String) checked.getTag();
	}

	/**
	 * Lists the styles of one displacement, or all of them for "".
	 */
	private void showDisplacement(String displacement) {
		// Say styles a, b and c are loaded and "1.6L" maps to a and c: the filter "1.6L" lists a
		// and c. A displacement with no id list (ids null) lists everything.
		ArrayList<String> ids = displacementStyles.get(displacement);
		styleAdapter.getCars().clear();
		for (Car car : seriesStyles) {
			if ("".equals(displacement) || ids == null || ids.contains(car.id)) {
				styleAdapter.getCars().add(car);
			}
		}
		styleAdapter.notifyDataSetChanged();
	}

	/**
	 * Colours (when there are any), dimensions (when given) and the style's figures.
	 */
	private void fillStyleDetail(JSONObject detail) {
		// Rows go into the adapter's own list, which is cleared first so a repeated reply replaces
		// the old rows.
		ArrayList<VehicleStyleDetail> rows = detailAdapter.getStyles();
		rows.clear();
		JSONArray colors = detail.optJSONArray("colors");
		// Each row carries a type and a header text: type 0 for the colour row, 1 for dimensions
		// and 2 for a parameter.
		if (colors != null && colors.length() > 0) {
			VehicleStyleDetail colorRow = new VehicleStyleDetail();
			colorRow.type = 0;
			colorRow.headerText = "车身颜色";
			for (int i = 0; i < colors.length(); i++) {
				JSONObject color = colors.optJSONObject(i);
				ColorEntry entry = new ColorEntry(detailAdapter);
				entry.name = color.optString("colorName");
				entry.colorHex = color.optString("colorHex");
				entry.imageUrl = color.optString("imageUrl");
				entry.tip = color.optString("tip");
				colorRow.colors.add(entry);
			}
			rows.add(colorRow);
		}
		JSONObject dimensions = detail.optJSONObject("dimensions");
		if (dimensions != null) {
			VehicleStyleDetail sizeRow = new VehicleStyleDetail();
			sizeRow.type = 1;
			sizeRow.headerText = "车身尺寸";
			sizeRow.dimensions.length = dimensions.optString("length");
			sizeRow.dimensions.width = dimensions.optString("width");
			sizeRow.dimensions.height = dimensions.optString("height");
			sizeRow.dimensions.frontTread = dimensions.optString("frontTread");
			sizeRow.dimensions.backTread = dimensions.optString("backTread");
			sizeRow.dimensions.wheelBase = dimensions.optString("wheelBase");
			sizeRow.dimensions.nearCorner = dimensions.optString("nearCorner");
			sizeRow.dimensions.awayCorner = dimensions.optString("awayCorner");
			sizeRow.dimensions.minGapFromEarth = dimensions.optString("minGapFromEarth");
			rows.add(sizeRow);
		}
		// optString with a fallback keeps the list's guide price when the reply has no
		// "guidePrice" key.
		guidePrice = detail.optString("guidePrice", guidePrice);
		addDetailRow(rows, "车款", detail.optString("styleName"));
		addDetailRow(rows, "年款", detail.optString("year"));
		// A price such as "12.98" shows as "12.98万"; an empty one shows the no-quote text instead.
		addDetailRow(rows, "厂商指导价", TextUtils.isEmpty(guidePrice) ? "暂无报价" : guidePrice + "万");
		addDetailRow(rows, "排量", detail.optString("displacement"));
		addDetailRow(rows, "变速箱", VehicleDictionary.getName(detail.optString("transmissionType"), VehicleDictionary.transmissionKeys,
				VehicleDictionary.transmissionNames));
		addDetailRow(rows, "燃油标号", VehicleDictionary.lookup(detail.optString("fuelType"), VehicleDictionary.FUEL_TYPE_KEYS,
				VehicleDictionary.FUEL_TYPE_VALUES));
		addDetailRow(rows, "座位数", detail.optString("seatNum"));
		detailAdapter.notifyDataSetChanged();
	}

	/**
	 * All parameter rows share the one header text.
	 */
	private void addDetailRow(ArrayList<VehicleStyleDetail> rows, String key, String value) {
		VehicleStyleDetail row = new VehicleStyleDetail();
		row.type = 2;
		row.headerText = "基本参数";
		row.key = key;
		row.value = value;
		rows.add(row);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		JSONObject detail = netMessage.rjson.detail;
		// A reply with no detail object leaves the current lists unchanged.
		if (detail == null) {
			return;
		}
		String thread = netMessage.threadName;
		if ("getBrandInfoV2".equals(thread)) {
			fillBrands(detail);
		} else if ("vehicleProductInfoV2".equals(thread)) {
			fillSeries(detail);
		} else if ("vehicleStyleInfoV2".equals(thread)) {
			fillStyles(detail);
		} else if ("vehicleProductPic".equals(thread)) {
			fillPictures(detail);
		} else if ("vehicleDisplacementList".equals(thread)) {
			fillDisplacements(detail);
			// Filtering again after the buttons are rebuilt covers the case where the styles
			// arrived first.
			showDisplacement(checkedDisplacement());
		} else if ("vehicleStyleDetail".equals(thread)) {
			fillStyleDetail(detail);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The lists are told apart by identity. The pick is stored before showLevel, whose title
		// reads it, and before the load that sends its id.
		if (parent == brandList) {
			brand = brandAdapter.getBrand(position);
			showLevel(LEVEL_SERIES);
			loadSeries();
		} else if (parent == seriesList) {
			series = seriesAdapter.getSeries(position);
			showLevel(LEVEL_STYLES);
			loadStyles();
		} else if (parent == styleList) {
			style = styleAdapter.getCar(position);
			showLevel(LEVEL_DETAIL);
			loadStyleDetail();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Fires on user taps only, because the rebuilds detach this listener first.
		showDisplacement(checkedDisplacement());
	}

	@Override
	public void onClick(View v) {
		if (v.equals(calculateButton)) {
			// The calculator takes the guide price in 万 yuan.
			Intent intent = new Intent(this, BuyCarCalculateActivity.class);
			// This is an empty string when neither the list nor the detail gave a price.
			intent.putExtra("CarReferPrice", guidePrice);
			startActivity(intent);
		} else if (v.equals(testDriveButton)) {
			// The test drive is booked at one of the brand's stores, picked there.
			Intent intent = new Intent(this, BrandStoreListActivity.class);
			// BrandStoreListActivity gets the brand and series ids; StoreItemClickListener later
			// passes its productId on to OrderCarDriveActivity.
			intent.putExtra("brandId", brand.id);
			intent.putExtra("productId", series.id);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Steps back one level without reloading, so the earlier list still shows what it held; at
		// the brand level the screen closes as usual.
		if (level > LEVEL_BRANDS) {
			showLevel(level - 1);
		} else {
			super.onBackPressed();
		}
	}
}
