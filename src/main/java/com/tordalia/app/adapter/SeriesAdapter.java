/*
 * Lists car series under sticky headers. Each row shows a picture, a name and a price, with images
 * loaded through Universal Image Loader. Callers fill the live list from getSeriesList, and header
 * grouping is decided by each Series' headerId.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.info.Series;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class SeriesAdapter extends BaseAdapter implements com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter {
	private ArrayList<Series> series = new ArrayList<Series>();
	private LayoutInflater inflater;
	DisplayImageOptions imageOptions ;
	
	public SeriesAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		imageOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.imagedefault)
	        .showImageForEmptyUri(R.drawable.imagedefault)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .build();
	}
	
	/**
	 * The recycled header's tag is its TextView, and the header text is the series' headerText.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehicleseriesheaderitem, null);
			textView = (TextView) convertView.findViewById(R.id.txt_serieshead);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(getSeries(position).headerText);
		return convertView;
	}

	public Series getSeries(int position) {
		return series.get(position);
	}
	
	public ArrayList<Series> getSeriesList() {
		return series;
	}

	/**
	 * Series with equal headerId values are grouped under one header.
	 */
	@Override
	public long getHeaderId(int position) {
		Series series = getSeries(position);
		return series.headerId();
	}

	@Override
	public int getCount() {
		return series.size();
	}

	@Override
	public Object getItem(int position) {
		return getSeries(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehicleseriesitem, null);
			holder = new SeriesHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.im_series);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_seriesname);
			holder.priceView = (TextView) convertView.findViewById(R.id.txt_seriesprice);
			convertView.setTag(holder);
		}else {
			holder = (SeriesHolder) convertView.getTag();
		}
		Series series = getSeries(position);
		if (series != null) {
			// Replaces the "{0}" placeholder with "1"; a missing URL becomes "", so the loader
			// shows its empty-URI default image.
			String imageUrl = TextUtils.isEmpty(series.imageUrl) ? "" : series.imageUrl.replace("{0}", "1");
			ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, imageOptions);
			holder.nameView.setText(series.name);
			// An empty price shows "暂无报价" instead of a blank.
			holder.priceView.setText(TextUtils.isEmpty(series.price) ? "暂无报价" :series.price);
		}
		return convertView;
	}

}
