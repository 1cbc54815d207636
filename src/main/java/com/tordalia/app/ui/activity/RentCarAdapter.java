/*
 * List adapter for rental car rows. The activity adds to the list returned by getItems and calls
 * notifyDataSetChanged. getView reuses row views through a RowViews holder kept in the view's tag,
 * and fills each row from the item at its position.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * Rental car rows: picture, name, price per day, colour and displacement. getItems exposes the
 * backing list, which the activity fills page by page.
 */
class RentCarAdapter extends BaseAdapter {
	final RentCarActivity activity;
	private LayoutInflater inflater;
	private ArrayList<RentCarItem> items = new ArrayList<RentCarItem>();

	RentCarAdapter(Context context, RentCarActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live backing list, not a copy, so additions show only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<RentCarItem> getItems() {
		return items;
	}

	public RentCarItem getRentCar(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getRentCar(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowViews row;
		if (convertView == null) {
			// Inflated without a parent; the holder stored in the tag spares the findViewById
			// calls when the row is recycled.
			convertView = inflater.inflate(R.layout.item_rentcar, null);
			row = new RowViews();
			row.picView = (ImageView) convertView.findViewById(R.id.img_rentcar);
			row.nameView = (TextView) convertView.findViewById(R.id.txt_rentcar_name);
			row.priceView = (TextView) convertView.findViewById(R.id.txt_rentcar_price);
			row.colorView = (TextView) convertView.findViewById(R.id.txt_rentcar_color);
			row.displacementView = (TextView) convertView.findViewById(R.id.txt_rentcar_displacement);
			convertView.setTag(row);
		} else {
			row = (RowViews) convertView.getTag();
		}
		RentCarItem item = getRentCar(position);
		row.nameView.setText(item.productName);
		// The integer price is joined with the per-day suffix string, so 200 becomes "200"
		// followed by that suffix.
		row.priceView.setText(item.dailyRentPrice + activity.getString(R.string.yuanoneday1));
		row.colorView.setText(item.color);
		row.displacementView.setText(item.engineDisplacement);
		// Loads the picture asynchronously with the activity's shared display options; a recycled
		// row gets the new URL.
		ImageLoader.getInstance().displayImage(item.picUrl, row.picView, activity.imageOptions);
		return convertView;
	}

	static class RowViews {
		ImageView picView;
		TextView nameView, priceView, colorView, displacementView;
	}
}
