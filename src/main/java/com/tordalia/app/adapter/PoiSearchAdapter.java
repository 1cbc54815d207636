/*
 * Feeds a list view with search results held in an in-memory list, one row per record. Each row is
 * inflated once and then recycled through a holder stored in its tag. On every bind the texts are
 * refilled, the map and call buttons get fresh listeners tied to the current record, and a shared
 * image loader loads the picture asynchronously.
 */
package com.tordalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.info.PoiInfo;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class PoiSearchAdapter extends BaseAdapter {
	/**
	 * Shared by every adapter instance; Universal Image Loader must be initialised with a
	 * configuration before displayImage works.
	 */
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows the default drawable while loading and for an empty URI, caches in memory and on disk,
	 * and uses a zero corner radius.
	 */
	protected static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imagedefault).showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();

	ArrayList<PoiInfo> pois = new ArrayList<PoiInfo>();
	private LayoutInflater inflater;
	Activity activity;

	public PoiSearchAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity = context;
	}

	/**
	 * Returns the backing list itself, not a copy, so changes made through it are what getCount
	 * and getView read.
	 */
	public ArrayList<PoiInfo> getPois() {
		return pois;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int position) {
		return pois.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		PoiInfo info = pois.get(position);
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are looked up once and cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(com.tordalia.rundong.R.layout.poisearchlist_item, null);
			holder = new PoiViewHolder(this);

			holder.number = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_num);
			holder.name = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_name);
			holder.distance = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_distance);
			holder.description = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_desc);

			holder.address = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_address);
			holder.tele = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_tele);

			holder.mapButton = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_mapbtn);
			holder.telButton = (TextView) convertView.findViewById(com.tordalia.rundong.R.id.poi_telbtn);
			holder.picture = (ImageView) convertView.findViewById(com.tordalia.rundong.R.id.poi_pic);
			convertView.setTag(holder);

		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		// Row numbers are 1-based: position 0 shows "1".
		holder.number.setText((position + 1) + "");
		holder.name.setText(info.name);

		holder.distance.setText(info.distance + activity.getString(R.string.mile));
		holder.description.setText(info.desc);

		holder.address.setText(activity.getString(R.string.address) + info.address);
		holder.tele.setText(activity.getString(R.string.tele) + info.tele);

		// Listeners are replaced on each bind because a recycled row may have shown a different
		// record before.
		holder.mapButton.setOnClickListener(new PoiMapClickListener(this, info));
		holder.telButton.setOnClickListener(new CallClickListener(this, info));
		imageLoader.displayImage(info.imageUrl, holder.picture, displayOptions);

		return convertView;
	}
}
