/*
 * Adapter that shows second-hand cars two per row. notifyDataSetChanged regroups the caller's car
 * list into two-element rows, and only those rows drive getCount and getView, so new data appears
 * only after that call. Each cell shows a title, a price in 万 and a date, with placeholder text
 * when a field is empty, and loads the car's picture URL. A tap sends the car's recUid to the
 * CarClickListener set through setItemClickListener.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.tordalia.app.bean.SecondHandCarBean;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SecondHandCarAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;
	/**
	 * Held by reference, not copied; clearAll empties this same list.
	 */
	List<SecondHandCarBean.SecondHandCar> cars;

	protected static ImageLoader imageLoader = ImageLoader
			.getInstance();
	protected static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true)
							.displayer(new RoundedBitmapDisplayer(0))
							.build();

	/**
	 * Built only in notifyDataSetChanged; when the car count is odd, the last row's second slot is
	 * null.
	 */
	ArrayList<SecondHandCarBean.SecondHandCar[]> rows = new ArrayList<SecondHandCarBean.SecondHandCar[]>();

	CarClickListener itemClickListener;

	public SecondHandCarAdapter(Context context,
			List<SecondHandCarBean.SecondHandCar> cars) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cars = cars;
	}

	/**
	 * Normalises a date string to yyyy-MM-dd by parsing and reformatting; parse stops after the
	 * date, so any trailing time is dropped. Empty or unparseable input comes back unchanged, and
	 * null comes back as null.
	 */
	public static String formatDate(String datetime) {
		if (!"".equals(datetime)) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				datetime = format.format(format.parse(datetime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return datetime;
	}

	/**
	 * Empties both lists without notifying; the list view learns of the change only when
	 * notifyDataSetChanged runs.
	 */
	public void clearAll() {
		this.cars.clear();
		this.rows.clear();
	}

	public void setItemClickListener(CarClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public SecondHandCarBean.SecondHandCar[] getRow(int position) {
		return rows.get(position);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SecondHandCarViewHolder holder;
		SecondHandCarBean.SecondHandCar[] row = rows.get(position);
		if (convertView == null) {
			holder = new SecondHandCarViewHolder(this);

			convertView = inflater.inflate(R.layout.item_grid_image, null);

			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout1);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.image1);
			holder.leftTitle = (TextView) convertView.findViewById(R.id.title1);
			holder.leftPrice = (TextView) convertView.findViewById(R.id.price1);
			holder.leftDate = (TextView) convertView.findViewById(R.id.date1);

			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout2);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.image2);
			holder.rightTitle = (TextView) convertView.findViewById(R.id.title2);
			holder.rightPrice = (TextView) convertView.findViewById(R.id.price2);
			holder.rightDate = (TextView) convertView.findViewById(R.id.date2);
			convertView.setTag(holder);
		} else {
			holder = (SecondHandCarViewHolder) convertView.getTag();
		}
		// A recycled row may still show an earlier pair, so each cell is set VISIBLE or INVISIBLE
		// explicitly. INVISIBLE, unlike GONE, keeps the hidden cell's space in the layout.
		if (row[1] != null) {
			holder.rightLayout.setVisibility(View.VISIBLE);

			holder.rightTitle.setText(StringUtils.isEmpty(row[1].productName) ? "暂无说明"
					: row[1].productName);
			holder.rightPrice
					.setText(StringUtils.isEmpty(row[1].price) ? "暂无报价"
							: row[1].price + " 万");
			holder.rightDate.setText(formatDate(row[1].publishTime));

			// A new listener is attached on every bind so that it captures the current row rather
			// than the row this view first showed.
			holder.rightLayout
					.setOnClickListener(new RightCarClickListener(this, row));

			imageLoader.displayImage(row[1].picUrl, holder.rightImage, imageOptions);
		} else {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}

		if (row[0] != null) {
			holder.leftLayout.setVisibility(View.VISIBLE);

			holder.leftTitle.setText(StringUtils.isEmpty(row[0].productName) ? "暂无说明"
					: row[0].productName);
			// Only the left title gets an explicit colour here; the right title keeps the colour
			// set in the layout.
			holder.leftTitle.setTextColor(Color.parseColor("#3a3a3a"));
			holder.leftPrice
					.setText(StringUtils.isEmpty(row[0].price) ? "暂无报价"
							: row[0].price + " 万");
			holder.leftDate.setText(formatDate(row[0].publishTime));

			holder.leftLayout.setOnClickListener(new LeftCarClickListener(this,
					row));

			imageLoader.displayImage(row[0].picUrl, holder.leftImage,
					imageOptions);
		} else {
			holder.leftLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	// groups the cars into rows of two
	@Override
	public void notifyDataSetChanged() {
		// Rows are rebuilt from scratch each time, and rowNum rounds up. For example, 5 cars give
		// 3 rows, and the last row holds the fifth car with an empty right slot.
		this.rows.clear();
		int rowNum = cars.size() % 2 == 0 ? cars.size() / 2 : cars.size() / 2 + 1;
		for (int i = 0; i < rowNum; i++) {
			SecondHandCarBean.SecondHandCar[] row = new SecondHandCarBean.SecondHandCar[2];

			row[0] = cars.get(i * 2);
			if (i * 2 + 1 < cars.size())
				row[1] = cars.get(i * 2 + 1);

			rows.add(row);
		}
		// super runs last, so observers see the rebuilt rows.
		super.notifyDataSetChanged();
	}
}
