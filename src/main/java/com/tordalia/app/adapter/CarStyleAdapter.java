/*
 * Lists the styles of one car series under sticky headers taken from each car's groupKey, with a
 * name and a price line per row. Callers fill the live list from getCars.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.info.Car;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class CarStyleAdapter extends BaseAdapter implements com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter {
	private LayoutInflater inflater;
	
	public CarStyleAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
	}
	
	ArrayList<Car> cars = new ArrayList<Car>();
	
	/**
	 * The header view keeps its TextView as the tag for reuse, and its text is the raw groupKey.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclestylelistheader, null);
			textView = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(textView);
		}else {
			textView = (TextView) convertView.getTag();
		}
		
		Car car = getCar(position);
		textView.setText(car.groupKey);
		return convertView;
	}

	public Car getCar(int position) {
		return cars.get(position);
	}
	
	public ArrayList<Car> getCars() {
		return cars;
	}

	/**
	 * Parses groupKey as a long to use as the header id. A key that is not a number logs a stack
	 * trace and yields 0, so every such key shares header id 0.
	 */
	@Override
	public long getHeaderId(int position) {
		Car car = getCar(position);
		long key = 0;
		try {
			key = Long.parseLong(car.groupKey);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return key;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return getCar(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each pass sets all three texts, because a recycled row still shows the previous car's
	 * values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarStyleHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclestylelistitem, null);
			holder = new CarStyleHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.txt_price);
			holder.priceNoteView = (TextView) convertView.findViewById(R.id.txt_price_note);
			
			convertView.setTag(holder);
		} else {
			holder = (CarStyleHolder) convertView.getTag();
		}
		Car car = getCar(position);
		if (car != null) {
			holder.nameView.setText(car.name);
			// With no dealer price the row falls back to the guide price label. For example,
			// guidePrice "12.5" shows "12.5万", while an empty guidePrice or "无" shows "暂无报价". With
			// a dealer price present, that price is shown with the dealer label instead.
			if(TextUtils.isEmpty(car.dealerPrice)){
				holder.priceNoteView.setText(R.string.guideprice);
				holder.priceView.setText((TextUtils.isEmpty(car.guidePrice)|| "无".equals(car.guidePrice) ) ? "暂无报价" : car.guidePrice +"万");
			}else{
				holder.priceNoteView.setText(R.string.dealerprice);
				holder.priceView.setText(car.dealerPrice +"万");
			}
		}
		return convertView;
	}

}
