/*
 * Feeds a sticky-header list of car brands that also carries a '#' plus A–Z section index. Each
 * row shows a brand's name and logo, and each header shows the brand's letter. Callers fill the
 * live list from getBrands and then call notifyDataSetChanged, which rebuilds sectionPositions.
 * getPositionForSection reads that table, so it depends on notifyDataSetChanged having run at
 * least once.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.info.CarBrand;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BrandIndexAdapter extends BaseAdapter implements SectionIndexer,
		com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter {
	/**
	 * The section labels returned by getSections; a letter's index here is its section number, so
	 * "#" is 0 and "A" is 1.
	 */
	private static String sectionLetters[] = { "#", "A", "B", "C", "D", "E",
		"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
		"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private LayoutInflater inflater;

	private ArrayList<CarBrand> brands = new ArrayList<CarBrand>();

	// Section索引到列表中的实际位置，没有Section头是-1
	private int[] sectionPositions;
	DisplayImageOptions imageOptions ;

	public BrandIndexAdapter(Context context) {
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
	 * Linear search of sectionLetters by exact string match; a letter not in the table, such as
	 * "a" or "", falls into section 0, the "#" section.
	 */
	public int indexOfLetter(String letter) {
		int len = sectionLetters.length;
		for (int i = 0; i < len; i++) {
			if (sectionLetters[i].equals(letter)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * The recycled header view stores its TextView directly as its tag, so a reused header skips
	 * findViewById.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.vehiclebrandheaderitem, null);
			textView = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		
		CarBrand brand = getBrand(position);
		textView.setText(brand.letter);
		
		return convertView;
	}

	public CarBrand getBrand(int position) {
		return brands.get(position);
	}

	/**
	 * Returns the adapter's own list rather than a copy; changes to it show up only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<CarBrand> getBrands() {
		return brands;
	}

	/**
	 * Uses the code of the first character as the header id, so "B" gives 66, and every brand with
	 * the same letter falls under one header.
	 */
	@Override
	public long getHeaderId(int position) {
		CarBrand brand = getBrand(position);
		return brand.letter.charAt(0);
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sections outside 0..26 give -1; inside that range the value comes from the table built in
	 * notifyDataSetChanged.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section >= 0 && section < sectionLetters.length)
			return sectionPositions[section];
		else
			return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sectionLetters;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclebrandlistitem, null);
			holder = new BrandViewHolder(this);
			holder.logo = (ImageView) convertView.findViewById(R.id.imageview01);
			holder.name = (TextView) convertView.findViewById(R.id.textview01);
			convertView.setTag(holder);
		} else {
			holder = (BrandViewHolder) convertView.getTag();
		}
		
		CarBrand brand = getBrand(position);
		if (brand != null) {
			holder.name.setText(brand.name);

			// Replaces the "{0}" placeholder in the logo URL with "3"; a missing URL becomes "",
			// for which the loader shows the empty-URI default image.
			String logoUrl = TextUtils.isEmpty(brand.logoUrl) ? "" : brand.logoUrl
					.replace("{0}", "3");
			ImageLoader.getInstance().displayImage(logoUrl, holder.logo, imageOptions);
		}

		return convertView;
	}

	/**
	 * Rebuilds sectionPositions before the base class tells the list to redraw, so index lookups
	 * match the new brand order.
	 */
	@Override
	public void notifyDataSetChanged() {
		// 计算sectionPositions
		int len = sectionLetters.length;
		int pos;
		sectionPositions = new int[len];
		Arrays.fill(sectionPositions, -1);
		
		int i = 0;
		// First pass records only the first list position of each section, so brands must already
		// be sorted by letter for these to be section starts.
		for (CarBrand brand : brands) {
			int section = indexOfLetter(brand.letter);
			if (sectionPositions[section] == -1) {
				sectionPositions[section] = i;
			}
			i++;
		}
		pos = -1;
		// Second pass gives each empty section the position of the nearest earlier filled section,
		// or -1 if none. For example, letters [A, A, C] give "#" = -1, A = 0, B = 0, and C and
		// every later letter = 2.
		for (int j = 0; j < len; j++) {
			if (sectionPositions[j] == -1)
				sectionPositions[j] = pos;
			else
				pos = sectionPositions[j];
		}
		super.notifyDataSetChanged();
	}

}
