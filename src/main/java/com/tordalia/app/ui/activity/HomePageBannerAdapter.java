/*
 * Feeds the home-page banner pager with news items. Each page is inflated from a layout, its image
 * is loaded by URL and its title is set, and tapping the image opens that item's detail.
 * setNewsList replaces the backing list without notifying the pager, so notifyDataSetChanged has
 * to follow it. getItemPosition then makes every page rebuild.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class HomePageBannerAdapter extends PagerAdapter {
	final HomePageActivity activity;
	ArrayList<CmsHomePage4ztBean.NewInfo> newsList;
	private LayoutInflater inflater;

	public HomePageBannerAdapter(final HomePageActivity pHomePageActivity, final Context context) {
		activity = pHomePageActivity;
		newsList = new ArrayList<CmsHomePage4ztBean.NewInfo>();
		inflater = LayoutInflater.from(context);
	}

	public void destroyItem(final View container, final int position, final Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public int getCount() {
		// getCount also writes the list size into the activity's currentPage, so that field
		// changes each time the pager asks for the count.
		activity.currentPage = newsList.size();
		return newsList.size();
	}

	// POSITION_NONE, so every page is rebuilt when the data changes
	public int getItemPosition(final Object object) {
		return POSITION_NONE;
	}

	public Object instantiateItem(final View container, final int position) {
		final CmsHomePage4ztBean.NewInfo newsInfo = newsList.get(position);
		// The layout is inflated with no parent and then added at index 0 of the pager. It is
		// returned as the page key, which isViewFromObject compares and destroyItem removes.
		final View layout = inflater.inflate(R.layout.homepageritem, null);
		final ImageView pagerImage = (ImageView) layout.findViewById(R.id.pagerimage);
		final TextView tv = (TextView) layout.findViewById(R.id.pagertitle);
		ImageLoader.getInstance().displayImage(newsInfo.imgUrl, pagerImage, MyApplication.imageOptions);
		tv.setText(newsInfo.title);
		// A new click listener is bound to each page and carries that page's news item.
		pagerImage.setOnClickListener(new HomePageBannerClickListener(this, newsInfo));
		((ViewPager) container).addView(layout, 0);
		return layout;
	}

	public boolean isViewFromObject(final View arg0, final Object arg1) {
		return arg0.equals(arg1);
	}

	public void setNewsList(final ArrayList<CmsHomePage4ztBean.NewInfo> newsList) {
		this.newsList = newsList;
	}
}
