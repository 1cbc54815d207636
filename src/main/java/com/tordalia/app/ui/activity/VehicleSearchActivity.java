/*
 * Searches public vehicles by plate number, alias or city and shows the results page by page, with
 * a footer "more" button. onCreate starts a search on the cached city name. After that the radio
 * group sets searchMode and shows either the text field or the city button. Both the search and
 * more buttons go through searchByMode, which turns the mode into a request key and value.
 * onNetSuccess appends the reply's page to the adapter and stores pageNo, which the more button
 * sends next.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.SearchVehicleAdapter;
import com.tordalia.app.bean.SearchVehicleListBean;
import com.tordalia.app.bean.SearchVehicleListBean.SearchRes;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.CityDialog;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.rundong.R;

public class VehicleSearchActivity extends BaseActivtiy implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ListView resultList;
	private Button searchButton;
	MyEditText searchInput;
	private LinearLayout cityLayout;
	private RadioGroup modeGroup;
	SearchVehicleAdapter resultAdapter;

	Button cityButton;

	/**
	 * 0 is plate, 1 is alias and 2 is city id; these are set from the radio group. 3 is city name,
	 * used by the initial search.
	 */
	int searchMode;

	private MyFootView footView;
	private Button moreButton;

	/**
	 * The three reply handlers each set both flags back to true. onClick clears searchFinished
	 * before a new search.
	 */
	boolean searchFinished;

	private CityDialog cityDialog;

	String cityId = "";
	String cityName = "";

	/**
	 * The page number from the last reply, sent as-is by the more button. The initial search and
	 * each new search send 0.
	 */
	int pageNo = 0;
	int pageCount = 0;
	boolean canLoadMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_search);
		hideActionBarIcon(R.string.search_vehicle_title);
		cityName = MyApplication.getCarCache().cityName;
		footView = new MyFootView(this);
		moreButton = footView.getButton();
		moreButton.setOnClickListener(this);

		modeGroup = (RadioGroup) findViewById(R.id.rg_changsearch);
		modeGroup.setOnCheckedChangeListener(this);
		searchButton = (Button) findViewById(R.id.searchquickbtn);
		searchButton.setOnClickListener(this);

		searchInput = (MyEditText) findViewById(R.id.searchquicktext);
		searchInput.setHint(R.string.search_vehicle_edit_hint);

		cityLayout = (LinearLayout) findViewById(R.id.citylayout);
		cityButton = (Button) findViewById(R.id.text_city);
		cityButton.setOnClickListener(this);

		resultList = (ListView) findViewById(R.id.searchquickList);
		// The footer is added as not selectable, so it does not fire the item click listener. The
		// more button handles its own clicks.
		resultList.addFooterView(footView, null, false);
		resultAdapter = new SearchVehicleAdapter(this);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		resultList.setOnScrollListener(new SearchScrollListener(this));
		// 默认查询本市车辆
		searchCityVehicles();
		// The dialog and its listener are created once, after the initial search has been sent.
		initCityDialog();
	}

	private void initCityDialog() {
		cityDialog = new CityDialog(this, "");
		cityDialog.setListener(new SearchCitySelectListener(this));
	}

	/**
	 * The value passed as cityId is sent under the "cityName" key. The searchMode argument does
	 * not affect the request.
	 */
	private void requestSearch(int searchMode, String cityId, int page) {
		showLoading("searchVehicle");
		footView.reset();
		sendRequest("searchVehicle", PackagePostData.searchPublicVehicle("cityName", cityId, page), SearchVehicleListBean.class);
	}

	private void searchCityVehicles() {
		searchInput.setText("");
		searchInput.clearInput();
		searchMode = 3;
		// 裁剪cityName
		int index = cityName.indexOf("市");
		// Only a city marker found after the first character is cut. For example, "AB市" becomes
		// "AB", while a name starting with it or without it stays unchanged.
		if (index > 0) {
			cityName = cityName.substring(0, index);
		}
		requestSearch(3, cityName, 0);
		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * In modes 0 and 1 the typed text is searched for. In mode 3 the field cityName is used as
	 * the initial search does, in mode 2 the field cityId, and the text is ignored.
	 */
	final void searchByMode(int searchMode, String text, int page) {
		showLoading("searchVehicle");
		footView.reset();
		String key = "";
		String value = "";
		if (searchMode == 0) {
			key = "lpno";
			value = text;
		} else if (searchMode == 1) {
			key = "idName";
			value = text;
		} else if (searchMode == 3) {
			key = "cityName";
			value = cityName;
		} else {
			key = "cityId";
			value = this.cityId;
		}
		sendRequest("searchVehicle", PackagePostData.searchPublicVehicle(key, value, page), SearchVehicleListBean.class);
	}

	/**
	 * Both branches test the trimmed text of searchInput. Mode 2 shows a toast; the other modes
	 * clear the field and focus it.
	 */
	private boolean isInputValid() {
		if (searchMode == 2) {
			if ("".equals(searchInput.getText().trim())) {
				Toast.makeText(this, R.string.search_vehicle_city_hint, Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {

			if ("".equals(searchInput.getText().trim())) {
				searchInput.setText("");
				searchInput.requestFocus();
				return false;
			}
		}
		return true;
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		// The adapter is left alone, so earlier pages stay visible and the footer shows the
		// server's note.
		searchFinished = true;
		canLoadMore = true;
		footView.setText(netMessage.responsebean.resultNote);
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		searchFinished = true;
		canLoadMore = true;
		footView.setText(netMessage.errors);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		SearchVehicleListBean bean = (SearchVehicleListBean) netMessage.responsebean;
		// pageNo and pageCount are replaced by each reply's values.
		pageNo = bean.pageNo;
		pageCount = bean.pages;
		// 追加数据
		for (SearchRes item : bean.detail.objList) {
			// Results are appended, not replaced. Starting a new query relies on the clears in
			// onClick and searchCityVehicles.
			resultAdapter.getResults().add(item);
		}
		// The footer text depends only on whether this page had any items, not on pageCount.
		if (bean.detail.objList.size() > 0) {
			footView.setText(getString(R.string.getalldata));
		} else {
			footView.setText(getString(R.string.no_data));
		}
		resultAdapter.notifyDataSetChanged();
		searchFinished = true;
		canLoadMore = true;
	}

	public void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and the view is attached to
		// a window.
		if (imm.isActive() && view.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching mode clears the text and the city label, but not cityId or the results already
		// shown.
		searchInput.setText("");
		cityButton.setText(R.string.search_vehicle_city_hint);
		if (checkedId == R.id.rb_vehicleNo) {
			cityLayout.setVisibility(View.GONE);
			searchInput.setVisibility(View.VISIBLE);
			searchMode = 0;
		} else if (checkedId == R.id.rb_vehicleAlias) {
			cityLayout.setVisibility(View.GONE);
			searchInput.setVisibility(View.VISIBLE);
			searchMode = 1;
		} else {
			searchInput.setVisibility(View.GONE);
			cityLayout.setVisibility(View.VISIBLE);
			searchMode = 2;
		}
	}

	@Override
	public void onClick(View v) {
		// More reuses the current mode, so after the initial search it keeps sending cityName
		// under mode 3.
		if (v.equals(moreButton)) {
			searchByMode(searchMode, searchInput.getText().toString(), pageNo);
		} else if (v.equals(searchButton)) {
			// The mode is read from the radio group again, so mode 3 from the initial search
			// becomes 0, 1 or 2 here.
			if (modeGroup.getCheckedRadioButtonId() == R.id.rb_vehicleNo) {
				searchMode = 0;
			} else if (modeGroup.getCheckedRadioButtonId() == R.id.rb_vehicleAlias) {
				searchMode = 1;
			} else {
				searchMode = 2;
			}

			if (isInputValid()) {
				searchFinished = false;
				hideSoftKeyboard(searchInput);
				// Results are cleared before the new first page so they do not mix with those of
				// the previous query.
				resultAdapter.clear();
				resultAdapter.notifyDataSetChanged();
				searchByMode(searchMode, searchInput.getText().toString(), 0);
			}
		} else if (v.equals(cityButton)) {
			cityDialog.show();
		}
	}
}
