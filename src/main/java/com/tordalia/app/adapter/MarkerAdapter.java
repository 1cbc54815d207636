/*
 * Base list adapter for marker rows laid out around a horizontal centre position. The constructor
 * records centerX, asks the subclass for a MarkerHolderFactory and then measures the marker icon
 * to derive markerOffset. getView inflates or reuses a row, positions its shared itemArea,
 * markIcon and markText views from centerX and markerOffset, and leaves the row-specific binding
 * to the factory. Images load through one shared loader, prefixed with the vehicle picture base
 * URL from the store cache.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.MyApplication;
import com.tordalia.rundong.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class MarkerAdapter<E> extends BaseAdapter {
	private List<E> items = new ArrayList<E>();
	private LayoutInflater inflater;

	protected int centerX;
	protected int markerOffset = 0;
	protected Context context;

	private MarkerHolderFactory holderFactory;
	private int layoutRes;

	protected static final DecimalFormat decimalFormat = new DecimalFormat("#.#");
	protected static final DecimalFormat integerFormat = new DecimalFormat("#");
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	protected static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
			.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default)
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(0)).build();

	public MarkerAdapter(Context context, int centerX, int layout) {
		inflater = LayoutInflater.from(context);
		this.centerX = centerX;
		this.layoutRes = layout;
		// Runs before this.context is assigned, so implementations must use the parameter;
		// subclass field initialisers have not run yet either.
		holderFactory = this.createHolderFactory(context);
		this.context = context;
		this.computeOffset(context);
	}

	/**
	 * The params are written back even when unchanged. The view's parent must be a RelativeLayout
	 * or the cast fails.
	 */
	protected static void setWidth(View view, int w) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (params.width != w) {
			params.width = w;
		}
		view.setLayoutParams(params);
	}

	protected static void setLeftMargin(View view, int l) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (params.leftMargin != l) {
			params.leftMargin = l;
		}
		view.setLayoutParams(params);
	}

	/**
	 * url is appended to vehiclePicUrl from the store cache. The default logo shows while the
	 * image loads and when the URI is empty.
	 */
	protected static void loadImage(String url, ImageView imageView) {
		imageLoader.displayImage(MyApplication.getStoreCache().vehiclePicUrl + url, imageView, imageOptions);
	}

	public List<E> getItems() {
		return this.items;
	}

	// offset that centers the marker icon on centerX
	public void computeOffset(Context context) {
		// Decodes only the bounds, so no bitmap is allocated. Example: centerX 100 and an icon 40
		// pixels wide give markerOffset 80.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cxz_location_icon_overt_vehicles, options);
		markerOffset = centerX - options.outWidth / 2;
	}

	/**
	 * Supplies the holder creation and the per-row binding for a concrete adapter.
	 */
	abstract MarkerHolderFactory createHolderFactory(Context context);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public E getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarkerViewHolder holder;

		// Only a freshly inflated row creates a holder; a recycled row reuses the one in its tag.
		// layoutRes must therefore contain item_area, mark_icon and mark.
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = holderFactory.createHolder(convertView);
			holder.itemArea = (RelativeLayout) convertView.findViewById(R.id.item_area);
			holder.markIcon = (ImageView) convertView.findViewById(R.id.mark_icon);
			holder.markText = (TextView) convertView.findViewById(R.id.mark);

			convertView.setTag(holder);
		} else {
			holder = (MarkerViewHolder) convertView.getTag();
		}

		// Reapplied on every bind, not only on inflation, so a recycled row always follows the
		// current centerX and markerOffset.
		setLeftMargin(holder.itemArea, centerX);
		setLeftMargin(holder.markIcon, markerOffset);
		setWidth(holder.markText, centerX);

		// Runs after the positioning, so the factory's own settings take precedence.
		holderFactory.bind(position, getItem(position), holder);

		return convertView;
	}

}
