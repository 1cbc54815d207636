/*
 * Shows one news or activity item, picked by newsId from the intent, and for menuId "2" lets the
 * user join it. onCreate hides the content and failure layouts and calls loadDetail; the reply
 * arrives in onNetSuccess, which builds the page in showDetail. The join request from joinActivity
 * uses the thread name "addVehicleBusinessHis", and each of the three reply handlers checks that
 * name to tell a join reply from a detail reply. mutualState, taken from the detail and updated
 * after a join, decides the right-hand button.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ActivityInfoBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivityInfoDetailsActivity extends BaseActivtiy {

	private TextView titleView;
	private TextView authorView;
	private TextView dateView;
	private LinearLayout contentContainer;
	LinearLayout loadFailLayout;
	LinearLayout contentLayout;
	private String newsId;
	
	Bundle extras;
	/**
	 * Join state from the detail reply: "1", "2" and "3" show fixed labels with no click action,
	 * and any other value, null included, shows a clickable join button.
	 */
	String mutualState;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo_details);
		actionBar.showBackButton();
		extras = getIntent().getExtras();
		String menuId = extras.getString("menuId");
		int title;
		// Any menuId other than "1", including a missing one, picks the marketing title.
		if ("1".equals(menuId)) {
			title = R.string.brandsnewsdetail_title;
		} else {
			title = R.string.marketingdetail_title;
		}
		hideActionBarIcon(title);
		titleView = (TextView) findViewById(R.id.marketing_detail_title);
		authorView = (TextView) findViewById(R.id.marketing_detail_author);
		dateView = (TextView) findViewById(R.id.marketing_detail_date);
		contentContainer = (LinearLayout) findViewById(R.id.marketing_msgcontent_LinearLayout);
		loadFailLayout = (LinearLayout) findViewById(R.id.loading_fail);
		contentLayout = (LinearLayout) findViewById(R.id.main_content);
		if (contentContainer != null) {
			contentContainer.removeAllViews();
		}
		// Both stay hidden until a reply comes: showDetail shows the content, and a failed or
		// rejected load shows the failure layout.
		loadFailLayout.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.INVISIBLE);
		
		newsId = extras.getString("newsId");

		loadDetail();
	}
	
	private void updateJoinButton(){
		// Only menuId "2" gets a join button; other menus leave the right button as it is.
		if("2".equals(extras.getString("menuId"))){
			if("1".equals(mutualState)){
				actionBar.setRightButton("已经参加", null);
			}else if("2".equals(mutualState)){
				actionBar.setRightButton("确认参加", null);
			}else if("3".equals(mutualState)){
				actionBar.setRightButton("取消预约", null);
			}else{
				actionBar.setRightButton("参加活动", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						joinActivity();
					}
				});
			}
		}
	}

	public void loadDetail() {
		// The loading tag and thread name "cmsInfo4zt" differ from the join request's, so the
		// handlers treat this reply as a detail load.
		showLoading("", "cmsInfo4zt");
		requestNet("cmsInfo4zt", PackagePostData.getCmsInfo4zt(newsId), ActivityInfoBean.class);
	}

	public void showDetail(final ActivityInfoBean activityInfoBean) {
		contentLayout.setVisibility(View.VISIBLE);
		Calendar cd = Calendar.getInstance();
		SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The publish time is parsed with the year and shown without it.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// A ParseException on publishTime is caught here, so the title and store name are already
		// set but the date and the content blocks are not built.
		try {
			String title = activityInfoBean.detail.title;
			String publishTime = activityInfoBean.detail.publishTime;
			mutualState = activityInfoBean.detail.mutualState;
			updateJoinButton();
			String storeName = activityInfoBean.detail.storeName;
			ArrayList<ActivityInfoBean.NewsContent> newsContent = activityInfoBean.detail.newsContent;
			titleView.setText(title);
			authorView.setText(storeName);
			cd.setTime(formatFrom.parse(publishTime));
			dateView.setText(format.format(cd.getTime()));

			contentContainer = (LinearLayout) findViewById(R.id.marketing_msgcontent_LinearLayout);
			contentContainer.removeAllViews();
			for (ActivityInfoBean.NewsContent newsContentin : newsContent) {
				String contentType = newsContentin.contentType;
				String contentString = newsContentin.contentString;
				// Entries whose type is neither "txt" nor "img" are skipped.
				if ("txt".equals(contentType)) {
					TextView textView = new TextView(this);
					// Text blocks get a three-tab indent and a size 6 px larger than the default
					// TextView size.
					textView.setText("\t\t\t" + contentString);
					textView.setTextColor(Color.parseColor("#373737"));
					textView.setLineSpacing(3.4f, 1);
					int textSize = (int) textView.getTextSize();
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 6);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					contentContainer.addView(textView, layoutParams);
				}
				if ("img".equals(contentType)) {
					final ImageView imageview = new ImageView(this);

					int imageWidth = Integer.parseInt(newsContentin.imgWidth);
					int imageHeight = Integer.parseInt(newsContentin.imgHeight);
					// A zero width or height skips the image, which also keeps the height formula
					// below from dividing by zero.
					if (imageWidth != 0 && imageHeight != 0) {
						imageview.setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_carpic_border));
						DisplayMetrics metric = new DisplayMetrics();
						this.getWindowManager().getDefaultDisplay().getMetrics(metric);
						int screenWidth = metric.widthPixels;
						// The image is as wide as the screen minus 28 dp of margin.
						int imageLayoutWidth = screenWidth - DensityUtil.dip2px(ActivityInfoDetailsActivity.this, 28);
						// The height is scaled to the view's width inside its 6 px padding to keep the
						// aspect ratio: for example 400x300 in a 1000 px view gives 753.
						int imageLayoutHeight = imageHeight * (imageLayoutWidth - 12) / imageWidth + 12;

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageLayoutWidth, imageLayoutHeight);
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
						imageview.setLayoutParams(layoutParams);
						imageview.setScaleType(ImageView.ScaleType.FIT_XY);
						// FIT_XY stretches the image into the view inside this 6 px padding on
						// each side, which is the 12 px the height formula allows for.
						imageview.setPadding(6, 6, 6, 6);
						imageLoader.displayImage(contentString, imageview, imageOptions, new ContentImageListener(this, imageview));
						contentContainer.addView(imageview);
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showNetMessage(OFNetMessage ofNetMessage) {
		// A join reply shows the server note as a toast; any other reply counts as a failed detail
		// load.
		if ("addVehicleBusinessHis".equals(ofNetMessage.threadName)) {
			Toast.makeText(this, ofNetMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
			loadFailLayout.setVisibility(View.VISIBLE);
			Button reloadButton = (Button) findViewById(R.id.btn_loadcontacts);
			// Each failure sets a new listener that replaces the last one, so the button always
			// retries loadDetail.
			reloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDetail();
				}
			});
		}

	}

	public void joinActivity() {
		// The thread name "addVehicleBusinessHis" is what the reply handlers check to treat the
		// reply as a join result.
		showLoading("", "addVehicleBusinessHis");
		requestNet(
				"addVehicleBusinessHis",
				PackagePostData.getParticipateActivities(newsId, MyApplication.getCarCache().userId), ActivityInfoBean.class);
	}

	@Override
	public void showNetError(OFNetMessage ofNetMessage) {
		if ("addVehicleBusinessHis".equals(ofNetMessage.threadName)) {
			Toast.makeText(this, ofNetMessage.errors, Toast.LENGTH_SHORT).show();
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
			loadFailLayout.setVisibility(View.VISIBLE);
			Button reloadButton = (Button) findViewById(R.id.btn_loadcontacts);
			reloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDetail();
				}
			});
		}
	}

	@Override
	public void onNetSuccess(OFNetMessage ofNetMessage) {
		// Both requests ask for ActivityInfoBean, so the cast holds for either reply; only the
		// detail branch uses it.
		ActivityInfoBean activityInfoBean = (ActivityInfoBean) ofNetMessage.responsebean;
		if ("addVehicleBusinessHis".equals(ofNetMessage.threadName)) {
			// After a successful join, mutualState is set to "1" and the button shows it.
			mutualState = "1";
			updateJoinButton();
			Toast.makeText(this, "参加活动成功", Toast.LENGTH_SHORT).show();
		} else {
			showDetail(activityInfoBean);
		}
	}

}
