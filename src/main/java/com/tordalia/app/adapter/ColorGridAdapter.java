/*
 * Shows a style's colours as a grid of solid swatches. It inflates each swatch through the owning
 * StyleDetailAdapter's inflater.
 */
package com.tordalia.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordalia.rundong.R;

import java.util.ArrayList;

class ColorGridAdapter extends BaseAdapter {
	final StyleDetailAdapter owner;

	/**
	 * Field initializers run before this body, so the list passed in replaces the default empty
	 * list and is kept as the same object; its elements must be ColorEntry instances.
	 */
	public ColorGridAdapter(StyleDetailAdapter owner,ArrayList colors) {
		this.colors = colors;
		this.owner = owner;
	}

	private ArrayList<ColorEntry> colors = new ArrayList<ColorEntry>();

	public ColorEntry getColor(int position) {
		return colors.get(position);
	}

	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return getColor(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The swatch ImageView itself is the tag of a recycled cell.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView colorView;
		if (convertView == null) {
			convertView = owner.inflater.inflate(
					R.layout.vehiclestyledetailitem1grid, null);
			colorView = (ImageView) convertView.findViewById(R.id.coloritem);
			convertView.setTag(colorView);
		} else {
			colorView = (ImageView) convertView.getTag();
		}

		ColorEntry color = getColor(position);
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
		// any other format.
		colorView.setBackgroundColor(Color.parseColor(color.colorHex));

		return convertView;
	}
}
