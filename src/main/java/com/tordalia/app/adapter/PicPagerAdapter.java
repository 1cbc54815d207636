/*
 * Pages through pictures from its URL list. Each page is a new ImageView that the shared
 * ImageLoader fills and that is added to the ViewPager. That view is also the page's key object,
 * which isViewFromObject matches and destroyItem removes again.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * One picture per page, loaded from the URLs in getUrls; call notifyDataSetChanged after filling
 * them.
 */
public class PicPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> urls = new ArrayList<String>();
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imagedefault).showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory(true).cacheOnDisk(true).build();

	public PicPagerAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Each page gets a fresh view and nothing is recycled, so every page load goes through the
		// image cache.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(urls.get(position), imageView, imageOptions);
		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the view itself as the key.
		return view == object;
	}

	// POSITION_NONE, so the pages are rebuilt when the URLs change
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
