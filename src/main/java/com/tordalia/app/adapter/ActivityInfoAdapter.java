/*
 * Renders news rows from a list the caller owns and fills. getView inflates item_activity_info
 * only when no recycled row is given, keeps that row's four views in its tag, and then fills them
 * from the item at the position. Pictures load through the shared ImageLoader, with imagedefault
 * as the placeholder.
 */
package com.tordalia.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.bean.ActivityInfoBean;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * News and marketing rows: picture, title, store and publish date. getList exposes the backing
 * list, which the screen fills page by page.
 */
public class ActivityInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * getList hands out this live list, and getCount and getView read it directly, so after adding
	 * a page the caller must call notifyDataSetChanged.
	 */
	private ArrayList<ActivityInfoBean.BrandsNews> list = new ArrayList<ActivityInfoBean.BrandsNews>();
	/**
	 * Shows imagedefault while loading or when the URL is empty, and caches results in memory and
	 * on disk; it is built once per adapter.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imagedefault).showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory(true).cacheOnDisk(true).build();

	public ActivityInfoAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
	}

	public ArrayList<ActivityInfoBean.BrandsNews> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object[] row;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity_info, null);
			// The tag layout is fixed: index 0 is the image, 1 the title, 2 the store and 3 the
			// time. The casts below depend on this order.
			row = new Object[] { convertView.findViewById(R.id.img_news), convertView.findViewById(R.id.txt_news_title),
					convertView.findViewById(R.id.txt_news_store), convertView.findViewById(R.id.txt_news_time) };
			convertView.setTag(row);
		} else {
			row = (Object[]) convertView.getTag();
		}
		ActivityInfoBean.BrandsNews news = list.get(position);
		ImageView imageView = (ImageView) row[0];
		// Set on every bind because rows are recycled: a row that showed a picture must be hidden
		// again for an item without one.
		imageView.setVisibility(TextUtils.isEmpty(news.imgUrl) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(news.imgUrl)) {
			ImageLoader.getInstance().displayImage(news.imgUrl, imageView, imageOptions);
		}
		((TextView) row[1]).setText(news.title);
		((TextView) row[2]).setText(news.storeName);
		((TextView) row[3]).setText(news.publishTime);
		return convertView;
	}
}
