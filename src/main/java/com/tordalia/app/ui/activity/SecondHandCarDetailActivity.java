/*
 * Shows one second-hand car. onCreate sets up a picture pager, three header text views and a
 * ten-row table, and sends a "getSecondhandVehicleDetail" request for the recUid extra.
 * fillInfoList creates the rows with fixed labels. onNetSuccess fills in the pictures, the headers
 * and each row's right text by index, using "--" for empty values. The seller's phone from the
 * reply is what the action bar button dials.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.adapter.PicPagerAdapter;
import com.tordalia.app.adapter.TableCellAdapter;
import com.tordalia.app.adapter.TableCellItem;
import com.tordalia.app.bean.SecondHandCarBean;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.app.util.StringUtils;
import com.tordalia.oxygen.xthird.viewpage.CirclePageIndicator;
import com.tordalia.rundong.R;

public class SecondHandCarDetailActivity extends BaseActivtiy
{
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	ListView listView;
	private TableCellAdapter infoAdapter;
	private PicPagerAdapter picAdapter;
	TextView productNameView;
	ViewPager picPager;
	TextView displacementView;
	TextView colorView;
	/**
	 * Empty until onNetSuccess runs, so the dial button passes an empty string before the reply
	 * arrives.
	 */
	String sellerPhone = "";
	String recUid;
	/**
	 * Row order must match the indexes 0..9 used in onNetSuccess.
	 */
	String[] infoLabels = new String[] { "当前价格", "市场价格:", "上牌日期:", "已用年限:", "行驶里程:", "变速箱:", "驱动方式:", "内饰颜色:", "车辆产地:", "出厂日期:" };

	private void fillInfoList()
	{
		for (int i = 0; i < infoLabels.length; i++)
		{
			TableCellItem info = new TableCellItem(infoAdapter);
			// Every row gets type 1 and the same hint text; only the label differs from row to
			// row.
			info.rowType = 1;
			info.hint = "基本信息";
			info.label = infoLabels[i];
			infoAdapter.getEntries().add(info);
		}
		infoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondcardetail);
		hideActionBarIcon(R.string.secondcardetail_title);
		actionBar.clearButtons();
		actionBar.addRightButton(R.string.buy_telephone, new OnClickListener()// 移动电话
		{
			@Override
			public void onClick(View v)
			{
				DensityUtil.dial(SecondHandCarDetailActivity.this, sellerPhone);
			}
		});

		// getExtras() is read directly, so the starting Intent must carry extras that include
		// recUid.
		recUid = getIntent().getExtras().getString("recUid");

		productNameView = (TextView)findViewById(R.id.productname);
		displacementView = (TextView)findViewById(R.id.displacement);
		colorView = (TextView)findViewById(R.id.color);
		picPager = (ViewPager)findViewById(R.id.secondcarpager);
		picAdapter = new PicPagerAdapter(this);
		picPager.setAdapter(picAdapter);
		((CirclePageIndicator)findViewById(R.id.indicator)).setViewPager(picPager);
		listView = (ListView)findViewById(R.id.listview);
		infoAdapter = new TableCellAdapter(this);
		listView.setAdapter(infoAdapter);

		requestDetail();
		fillInfoList();
	}

	public void requestDetail()
	{
		showLoading("", "getSecondhandVehicleDetail");
		requestNet("getSecondhandVehicleDetail", PackagePostData.getSecondhandVehicleInfo(recUid), SecondHandCarBean.class);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage)
	{
	}

	@Override
	public void showNetError(OFNetMessage netMessage)
	{
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage)
	{
		SecondHandCarBean carBean = (SecondHandCarBean)netMessage.responsebean;

		// Empty URLs are skipped, so the pager shows one page per non-empty picture URL.
		if (carBean.detail.picUrl.length > 0)
		{
			for (String pic : carBean.detail.picUrl)
			{
				if (!StringUtils.isEmpty(pic))
				{
					picAdapter.getUrls().add(pic);
				}
			}
		}
		picAdapter.notifyDataSetChanged();

		productNameView.setText(carBean.detail.productName);
		sellerPhone = carBean.detail.mobilephone;
		displacementView.setText(carBean.detail.displacement);
		colorView.setText(carBean.detail.color);

		// A value gets its unit suffix only when it is non-empty; for example, a price of "12.5"
		// shows "12.5 万" and an empty price shows "--".
		infoAdapter.setRightText(0, StringUtils.isEmpty(carBean.detail.price) ? "--" : carBean.detail.price + " 万");
		infoAdapter.setRightText(1, StringUtils.isEmpty(carBean.detail.marketPrice) ? "--" : carBean.detail.marketPrice + " 万");
		infoAdapter.setRightText(2, StringUtils.isEmpty(carBean.detail.licenseDate) ? "--" : carBean.detail.licenseDate);
		infoAdapter.setRightText(3, StringUtils.isEmpty(carBean.detail.age) ? "--" : carBean.detail.age + " 年");
		infoAdapter.setRightText(4, StringUtils.isEmpty(carBean.detail.distanceRun) ? "--" : carBean.detail.distanceRun + " 公里");
		String txt = VehicleDictionary.getName(carBean.detail.transmissionType, VehicleDictionary.transmissionKeys, VehicleDictionary.transmissionNames);
		// An empty name from the dictionary is replaced with "未知" rather than left blank.
		txt = TextUtils.isEmpty(txt) ? "未知" : txt;
		infoAdapter.setRightText(5, txt);
		// driveType is parsed as an index into VehicleDictionary.driveNames, so "1" shows
		// driveNames[1]; a non-numeric or out-of-range value throws.
		infoAdapter.setRightText(6, StringUtils.isEmpty(carBean.detail.driveType) ? "--" : VehicleDictionary.driveNames[Integer.parseInt(carBean.detail.driveType)]);
		infoAdapter.setRightText(7, StringUtils.isEmpty(carBean.detail.innerColor) ? "--" : carBean.detail.innerColor);
		infoAdapter.setRightText(8, StringUtils.isEmpty(carBean.detail.producingArea) ? "--" : carBean.detail.producingArea);
		infoAdapter.setRightText(9, StringUtils.isEmpty(carBean.detail.producingDate) ? "--" : carBean.detail.producingDate);

		infoAdapter.notifyDataSetChanged();
	}
}
