/*
 * Lists second-hand cars in pages of ten, filtered by year, brand, price and city. Filter buttons
 * built from paired string arrays, and the city dialog, set the filter fields, reset pageNo to 0
 * and call loadList. loadList clears the list on page 0 and requests that page with the current
 * car's authId, or the cached one when no car is current. onNetSuccess appends the returned cars
 * to the shared cars list the adapter shows and takes pageNo and totalPages from the reply.
 * Scrolling to the bottom goes through loadMoreListener, which asks for the next page while
 * hasMore holds and pages remain.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarClickListener;
import com.tordalia.app.adapter.SecondHandCarAdapter;
import com.tordalia.app.bean.SecondHandCarBean;
import com.tordalia.app.bean.SecondHandCarBean.SecondHandCar;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.callback.CityDialog;
import com.tordalia.app.ui.callback.CityItem;
import com.tordalia.app.ui.callback.CitySelectListener;
import com.tordalia.app.ui.view.FilterButton;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class SecondHandCarActivity extends MenuPathActivity
{
	private ListView listView;
	MyFootView footView;
	private SecondHandCarAdapter carAdapter;
	/**
	 * The adapter is given this list in onCreate, and onNetSuccess appends to it, so new cars show
	 * after notifyDataSetChanged.
	 */
	ArrayList<SecondHandCar> cars = new ArrayList<SecondHandCar>();

	String keyword = "";
	String searchValue = "";
	String sortOrder = "";

	/**
	 * A zero-based page index sent with each request; it is replaced by the server's pageNo on
	 * each success.
	 */
	int pageNo = 0;
	private final int pageSize = 10;//默认值为10
	/**
	 * False while a next page is on its way.
	 */
	boolean hasMore = true;
	/**
	 * The page count from the last reply; it is 0 until then, so pageNo < totalPages - 1 fails and
	 * no further page is asked for.
	 */
	int totalPages = 0;

	CityDialog cityDialog;


    DisplayImageOptions imageOptions;

	RadioGroup yearGroup;
	RadioGroup brandGroup;
	RadioGroup priceGroup;

	/**
	 * All three filters are null until a button with a value is tapped, and they are sent as is;
	 * cityCode starts from the cached city in onCreate.
	 */
	String yearFilter;
	String brandFilter;
	String priceFilter;
	String cityCode;

	/**
	 * Each button keeps its own value. A tap always stores it in yearFilter, even when it is
	 * empty, but reloads from page 0 only when the value is non-empty and toggle() returns true.
	 */
	private View createYearButton(final String text, final String nvalue)//创建年份button
	{
		final FilterButton button = new FilterButton(getApplication());
		button.setup(text, R.drawable.trans, R.drawable.secondhand_button_pressed);
		button.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String newYearFilter = nvalue;
				boolean needRequestList = false;

				if (!StringUtils.isEmpty(newYearFilter))
				{
					needRequestList = true;
				}
				yearFilter = newYearFilter;
				if (button.toggle() && needRequestList)
				{
					pageNo = 0;
					loadList();
				}
			}
		});
		return button;
	}

	/**
	 * Same flow as createYearButton, writing brandFilter.
	 */
	private View createBrandButton(final String text, final String nvalue, final int index)//创建品牌button
	{
		final FilterButton button = new FilterButton(getApplication());
		button.setup(text, R.drawable.trans, R.drawable.secondhand_button_pressed);
		button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String newBrandFilter = nvalue;
				boolean needRequestList = false;

				if (!StringUtils.isEmpty(newBrandFilter))
				{
					needRequestList = true;
				}
				brandFilter = newBrandFilter;
				if (button.toggle() && needRequestList)
				{
					pageNo = 0;
					loadList();
				}
			}

		});
		return button;
	}

	/**
	 * Same flow as createYearButton, writing priceFilter.
	 */
	private View createPriceButton(final String text, final String nvalue)//创建价格button
	{
		final FilterButton button = new FilterButton(getApplication());
		button.setup(text, R.drawable.trans, R.drawable.secondhand_button_pressed);
		button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String newPriceFilter = nvalue;
				boolean needRequestList = false;

				if (!StringUtils.isEmpty(newPriceFilter))
				{
					needRequestList = true;
				}
				priceFilter = newPriceFilter;
				if (button.toggle() && needRequestList)
				{
					pageNo = 0;
					loadList();
				}
			}

		});
		return button;
	}

	public void loadList()
	{
		// Page 0 means a new query, so the old rows are removed before the request; later pages
		// keep the rows and append to them.
		if (pageNo == 0) // 下拉刷新
		{
			carAdapter.clearAll();
			carAdapter.notifyDataSetChanged();
		}
		footView.showLoading();
		// The auth id comes from the current car when there is one, otherwise from the car cache.
		String uuid = null;
		if(MyApplication.getCurrentCar() == null){
			uuid = MyApplication.getCarCache().authId;
		}else{
			uuid = MyApplication.getCurrentCar().authId;
		}
		requestNet("getSecondhandVehicleList", PackagePostData.getSecondhandVehicleList(yearFilter, brandFilter, priceFilter, cityCode, uuid, pageSize, pageNo), SecondHandCarBean.class);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage)
	{
		// The reply's resultNote replaces the footer's loading text.
		footView.showMessage(netMessage.responsebean.resultNote);
	}

	@Override
	public void showNetError(OFNetMessage netMessage)
	{

	}

	@Override
	public void onNetFinished(OFNetMessage netMessage)
	{
		// Each finished request sets hasMore back to true, which lets loadMoreListener ask for
		// another page.
		hasMore = true;
		super.onNetFinished(netMessage);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage)
	{
		SecondHandCarBean secondHandCarBean = (SecondHandCarBean)netMessage.responsebean;
		// The server's page number and page count take over from the local ones; for example, with
		// pages 3, more loading is allowed while pageNo is 0 or 1.
		pageNo = secondHandCarBean.pageNo;
		totalPages = secondHandCarBean.pages;

		ArrayList<SecondHandCar> vehicleList = secondHandCarBean.detail.vehicleList;
		int size = vehicleList.size();
		for (SecondHandCar car : vehicleList)
		{
			cars.add(car);
		}
		// The footer shows the all-loaded message when this page had cars and a no-information
		// message when it had none.
		if (size > 0)
			footView.showMessage(getString(R.string.getalldata));//全部数据加载完毕
		else
			footView.showMessage("没有信息");
		carAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_grid);
		setupArcMenu();
		hideActionBarIcon(R.string.secondcard_title);
		actionBar.clearButtons();
		// The right button starts with the cached city name and opens a CityDialog, which is
		// created on the first tap and reused after that.
		actionBar.addRightTextButton(MyApplication.getCarCache().cityName, new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				if (cityDialog == null)
				{
					cityDialog = new CityDialog(SecondHandCarActivity.this, "");
					cityDialog.setListener(new CitySelectListener()
					{
						@Override
						public void onCitySelected(CityItem city)
						{
							// Picking a city stores its id, puts its name on the button and
							// reloads from page 0.
							cityCode = city.cityId;
							((TextView)v).setText(city.cityName);
							pageNo = 0;
							loadList();
						}
					});
				}
				cityDialog.show();
			}
		});
		cityCode = MyApplication.getCarCache().cityCode;
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 5, 10, 5);

		yearGroup = (RadioGroup)findViewById(R.id.rg_year);
		brandGroup = (RadioGroup)findViewById(R.id.rg_brand);
		priceGroup = (RadioGroup)findViewById(R.id.rg_price);

		String[] yearStrings = getResources().getStringArray(R.array.year_entries);
		String[] yearValues = getResources().getStringArray(R.array.year_value);
		String[] brandStrings = getResources().getStringArray(R.array.brand_entries);
		String[] brandValues = getResources().getStringArray(R.array.brand_value);
		String[] priceStrings = getResources().getStringArray(R.array.price_entries);
		String[] priceValues = getResources().getStringArray(R.array.price_value);

        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defultcaricon).showImageForEmptyUri(R.drawable.defultcaricon).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		listView = (ListView)findViewById(R.id.listview);
		footView = new MyFootView(this);
		// The footer is added before setAdapter and is not selectable; it carries the loading and
		// end messages.
		listView.addFooterView(footView, null, false);
		carAdapter = new SecondHandCarAdapter(this, cars);
		listView.setAdapter(carAdapter);
		carAdapter.setItemClickListener(carListener);
		footView.showLoading();//添加正在加载...

		// Each entry array is indexed together with its value array, so every value array needs at
		// least as many items as its entry array.
		int lengthy = yearStrings.length;
		int lengthb = brandStrings.length;
		int lengthp = priceStrings.length;
		for (int i = 0; i < lengthy; i++)
			yearGroup.addView(createYearButton(yearStrings[i], yearValues[i]), params);//添加button到yeargroup中
		for (int j = 0; j < lengthb; j++)
			brandGroup.addView(createBrandButton(brandStrings[j], brandValues[j], j), params);//添加button到brandgroup中
		for (int k = 0; k < lengthp; k++)
			priceGroup.addView(createPriceButton(priceStrings[k], priceValues[k]), params);//添加button到pricegroup中

		// The list starts out non-clickable and becomes clickable once the user begins a touch
		// scroll.
		listView.setClickable(false);
		listView.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
					listView.setClickable(true);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// At the bottom of the list the next page is asked for, while there is one.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && pageNo < totalPages - 1)
				{
					// null is passed because loadMoreListener doesn't read its recUid argument.
					loadMoreListener.onClick(null);
				}
			}
		});
		loadList();
	}

	/**
	 * Opens the tapped car's details.
	 */
	CarClickListener carListener = new CarClickListener()
	{
		@Override
		public void onClick(String recUid)
		{
			startActivity(new Intent(SecondHandCarActivity.this, SecondHandCarDetailActivity.class).putExtra("recUid", recUid));
		}
	};

	/**
	 * Moves to the next page while there is one and no page is on its way.
	 */
	CarClickListener loadMoreListener = new CarClickListener() // 加载更多
	{
		@Override
		public void onClick(String recUid)
		{
			// hasMore is cleared before the request, so repeated onScroll calls at the bottom send
			// only one request until onNetFinished sets it back. For example, with totalPages 3
			// and pageNo 1, pageNo becomes 2, and later calls fall through to the all-loaded
			// message.
			if (hasMore && pageNo < totalPages - 1)//加载更多添加了hasmore判断
			{
				hasMore = false;
				pageNo = pageNo + 1;
				loadList();
			}
			else if (pageNo >= totalPages)
			{
				footView.showMessage(getString(R.string.getalldata));//全部数据加载完毕
			}
			else
			{
				footView.showMessage(getString(R.string.getalldata));//全部数据加载完毕
			}
		}
	};

	@Override
	public void onResume()
	{
		// The event report runs one second after each resume, on a Handler created on the calling
		// thread.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				userEventReport(R.string.loaddatetime);//页面加载时间统计
			}
		}, 1000);

		super.onResume();
	}
}
