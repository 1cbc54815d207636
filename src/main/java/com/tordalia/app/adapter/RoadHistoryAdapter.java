/*
 * List adapter for a trip history; each row shows a segment's start and end times as hour:minute
 * and its mileage in km. Addresses pass through splitAddress. It drops a leading 中国 from the start
 * address and removes from the end address the province, city or district prefix it shares with
 * the start. setItems replaces the list without notifying the view; clearItems empties it and does
 * notify.
 */
package com.tordalia.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.RoadSegItem;
import com.tordalia.rundong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RoadHistoryAdapter extends BaseAdapter {
	public ArrayList<RoadSegItem> routeItems = new ArrayList<RoadSegItem>();

	LayoutInflater inflater;

	public RoadHistoryAdapter(Context context) {

		inflater = LayoutInflater.from(context);
	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime(String datetime) {
		String time = null;
		try {
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = format1.parse(datetime);
			SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
			time = format2.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public RoadSegItem getRoadSeg(int position) {
		return routeItems.get(position);
	}

	/**
	 * Clears the list object in place; after setItems, that object is the caller's own list.
	 */
	public void clearItems() {
		this.routeItems.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list by reference; notifyDataSetChanged must follow for the change to
	 * show.
	 */
	public void setItems(ArrayList<RoadSegItem> routeItems) {
		this.routeItems = routeItems;
	}

	/**
	 * Returns the start address to display and a shortened end address. With either address empty,
	 * both come back unchanged.
	 */
	public String[] splitAddress(String startAddress, String endAddress) {
		String[] strs = new String[2];
		if (TextUtils.isEmpty(startAddress) || TextUtils.isEmpty(endAddress)) {
			strs[0] = startAddress;
			strs[1] = endAddress;
			return strs;
		}

		// Only the displayed start loses 中国; the shared prefix below is still measured on the raw
		// strings.
		if (startAddress.startsWith("中国")) {
			strs[0] = startAddress.substring(2);
		} else
			strs[0] = startAddress;

		int start;
		int end = 0;
		end = Math.min(startAddress.length(), endAddress.length());

		// Identical addresses use all but the last character as the prefix, so the end keeps its
		// final part. For example, both 广东省深圳市南山区 give the prefix 广东省深圳市南山, which contains 市 but
		// no 区, so the end shows 南山区.
		if (startAddress.equals(endAddress))
			start = end - 1;
		else {
			String v1 = null;
			String v2 = null;
			for (start = 0; start < end - 1; start++) {
				v1 = startAddress.substring(start, start + 1);
				v2 = endAddress.substring(start, start + 1);
				if (!v1.equals(v2)) {
					break;
				}
			}
			// no differing character found: no common prefix is used
			if (start >= end - 1)
				start = 0;
		}

		// str is the prefix both addresses share, so an index into it also points to the same
		// character in endAddress.
		String str = startAddress.substring(0, start);
		int position1 = str.indexOf("省");
		int position2 = str.indexOf("市");
		int position3;

		int index = str.indexOf("区");
		if (index == -1)
			position3 = str.indexOf("县");
		else
			position3 = index;

		// District or county beats city, and city beats province. The end address is cut after the
		// first such marker found in the prefix. For example, start 广东省深圳市南山区科技园 and end
		// 广东省深圳市南山区蛇口 share a prefix up to 区, which gives 蛇口.
		if (position3 != -1 && position3 <= str.length() - 1) {
			strs[1] = endAddress.substring(position3 + 1);
		} else if (position2 != -1 && position2 <= str.length() - 1) {
			strs[1] = endAddress.substring(position2 + 1);
		} else if (position1 != -1 && position1 <= str.length() - 1) {
			strs[1] = endAddress.substring(position1 + 1);
		} else if (str.length() == 2) {
			strs[1] = endAddress.substring(2);
		} else {
			strs[1] = endAddress;
		}
		return strs;
	}

	@Override
	public int getCount() {
		return this.routeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getRoadSeg(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadHistoryViewHolder holder;
		// Each inflated row looks up its views once and then reuses them through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.roadhistoryitem, null);
			holder = new RoadHistoryViewHolder(this);
			holder.startTimeView = (TextView) convertView.findViewById(R.id.starttime);
			holder.startAddressView = (TextView) convertView.findViewById(R.id.startaddress);
			holder.endTimeView = (TextView) convertView.findViewById(R.id.endtime);
			holder.endAddressView = (TextView) convertView.findViewById(R.id.endaddress);
			holder.mileView = (TextView) convertView.findViewById(R.id.mile);
			convertView.setTag(holder);
		} else {
			holder = (RoadHistoryViewHolder) convertView.getTag();
		}

		RoadSegItem info = getRoadSeg(position);
		String[] str = splitAddress(info.startLocation, info.endLocation);
		holder.startTimeView.setText(formatTime(info.startTime));
		holder.startAddressView.setText(str[0]);

		holder.endTimeView.setText(formatTime(info.endTime));
		holder.endAddressView.setText(str[1]);

		holder.mileView.setText(info.mileAge + "Km");

		return convertView;
	}
}
