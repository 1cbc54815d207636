/*
 * Shows a car style's detail as a sticky-header list whose header id is each row's type. Type 0
 * rows are a colour block: a large picture above a grid of swatches, with click and long-click
 * listeners. Type 1 rows are a table of body dimensions, and every other type is a key/value line.
 * The inflater and image options are package-visible because ColorGridAdapter and
 * StyleDetailItemClickListener read them from this owner.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.MyApplication;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class StyleDetailAdapter extends BaseAdapter implements
		com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter {
	private ArrayList<VehicleStyleDetail> styles = new ArrayList<VehicleStyleDetail>();
	LayoutInflater inflater;
	DisplayImageOptions imageOptions ;

	public StyleDetailAdapter(Context context) {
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
	 * The header text comes from the row's headerText, and the view's TextView is kept as its tag.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.vehiclestylelistheader, null);
			textView = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		VehicleStyleDetail style = getStyle(position);
		textView.setText(style.headerText);
		return convertView;
	}

	public VehicleStyleDetail getStyle(int position) {
		return styles.get(position);
	}

	public ArrayList<VehicleStyleDetail> getStyles() {
		return styles;
	}

	/**
	 * Header id is the row type, so rows are grouped by type; type 0 and type 1 rows each sit
	 * under their own header.
	 */
	@Override
	public long getHeaderId(int position) {
		VehicleStyleDetail style = getStyle(position);
		return style.type;
	}

	@Override
	public int getCount() {
		return styles.size();
	}

	@Override
	public Object getItem(int position) {
		return getStyle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Because && binds tighter than ||, each rebuild test reads as: null, or a different root id,
	 * or a tag other than this row. Colour and size cells fill their content only when rebuilt, so
	 * a reused view must already show this row. The root ids come from each layout's root element.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VehicleStyleDetail style = getStyle(position);

		// Three layouts share this method; a recycled view is reused only when its root id matches
		// the wanted layout, and a colour or size cell only when it was built for this row.
		if (style.type == 0) {
			// 颜色cell
			if (convertView == null || convertView != null
					&& convertView.getId() != R.id.vehilcestyledetailitem1 || convertView.getTag() != style) {
				convertView = inflater.inflate(
						R.layout.vehiclestyledetailitem1, null);
				convertView.setTag(style);

				ImageView imageView1 = (ImageView) convertView
						.findViewById(R.id.imageview);
				GridView gridView1 = (GridView) convertView
						.findViewById(R.id.colorgridview);
				ColorGridAdapter colorAdapter = new ColorGridAdapter(this,
						style.colors);
				gridView1.setAdapter(colorAdapter);
				// Grid height is the number of five-swatch rows times cell width plus spacing. For
				// example, 7 colours give 7/5 + 1 = 2 rows and 10 colours give 10/5 = 2 rows; with
				// a 40px cell and 10px spacing, both heights are 100px.
				int gridHeight = 0;
				if(style.colors.size()%5==0){
					gridHeight = (int) ( style.colors.size()/5*( MyApplication.appContext.getResources().getDimension(R.dimen.car_color_cell_w)+ MyApplication.appContext.getResources().getDimension(R.dimen.car_color_cell_space))  );
				}else{
					gridHeight = (int) ( (style.colors.size()/5 +1) *( MyApplication.appContext.getResources().getDimension(R.dimen.car_color_cell_w)+ MyApplication.appContext.getResources().getDimension(R.dimen.car_color_cell_space)) );
				}
				// The explicit height lets the whole grid show inside the list row.
				gridView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridHeight));
				// Both listeners share this row's colour adapter, and the click listener also gets
				// the large ImageView it updates.
				gridView1.setOnItemClickListener(new StyleDetailItemClickListener(this, colorAdapter, imageView1));
				gridView1.setOnItemLongClickListener(new StyleDetailLongClickListener(this, colorAdapter));

				// The large picture starts on the first colour, so this branch reads
				// style.colors.get(0).
				ColorEntry colorEntry = style.colors.get(0);
				ImageLoader.getInstance().displayImage(colorEntry.imageUrl, imageView1, imageOptions);
			}
		} else if (style.type == 1) {
			// 尺寸cell
			if (convertView == null || convertView != null
					&& convertView.getId() != R.id.vehilcestyledetailitem2 || convertView.getTag() != style) {
				convertView = inflater.inflate(
						R.layout.vehiclestyledetailitem2, null);
				convertView.setTag(style);

				TextView lengthView = (TextView) convertView
						.findViewById(R.id.OutSet_Length_txt);
				lengthView.setText(style.dimensions.length);
				TextView widthView = (TextView) convertView
						.findViewById(R.id.OutSet_Width_txt);
				widthView.setText(style.dimensions.width);

				TextView heightView = (TextView) convertView
						.findViewById(R.id.OutSet_Height_txt);
				heightView.setText(style.dimensions.height);

				TextView frontTreadView = (TextView) convertView
						.findViewById(R.id.OutSet_FrontTread_txt);
				frontTreadView.setText(style.dimensions.frontTread);

				TextView backTreadView = (TextView) convertView
						.findViewById(R.id.OutSet_BackTread_txt);
				backTreadView.setText(style.dimensions.backTread);

				TextView wheelBaseView = (TextView) convertView
						.findViewById(R.id.OutSet_WheelBase_txt);
				wheelBaseView.setText(style.dimensions.wheelBase);

				TextView nearCornerView = (TextView) convertView
						.findViewById(R.id.OutSet_NearCorner_txt);
				nearCornerView.setText(style.dimensions.nearCorner);

				TextView awayCornerview = (TextView) convertView
						.findViewById(R.id.OutSet_AwayCorner_txt);
				awayCornerview.setText(style.dimensions.awayCorner);

				TextView minGapFromEarthView = (TextView) convertView
						.findViewById(R.id.OutSet_MinGapFromEarth_txt);
				minGapFromEarthView.setText(style.dimensions.minGapFromEarth);
			}
		} else {
			// 普通cell
			DetailCellHolder holder;
			if (convertView == null
					|| convertView != null
					&& convertView.getId() != R.id.vehilcestyledetailitem3) {
				convertView = inflater.inflate(R.layout.vehiclestyledetailitem3, null);

				holder = new DetailCellHolder(this);
				holder.keyView = (TextView) convertView
						.findViewById(R.id.cell_key_text);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.cell_value_text);
				
				convertView.setTag(holder);
			}else {
				holder = (DetailCellHolder) convertView.getTag();
			}
			
			holder.keyView.setText(style.key);
			holder.valueView.setText(style.value);

		}

		return convertView;
	}
	
	/**
	 * Returns false for every position, so no row reacts as a list item; the colour grid still
	 * takes its own touches.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	
}
