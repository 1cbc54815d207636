/*
 * Lists vehicle search results. Each row shows a plate or id name, an online status, a colour and
 * a photo loaded through Universal Image Loader. Callers fill the live list from getResults, and
 * status names come from a string array resource read once in the constructor.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SearchVehicleListBean;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.List;

public class SearchVehicleAdapter extends BaseAdapter {
	private List<SearchVehicleListBean.SearchRes> results = new ArrayList<SearchVehicleListBean.SearchRes>();
	private LayoutInflater inflater;
	/**
	 * The loader and display options are static, so every instance shares them; a
	 * RoundedBitmapDisplayer radius of 0 gives square corners.
	 */
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	protected static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
		.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory(true).cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
	/**
	 * Indexed by onlineStatus + 1; see the mapping in getView.
	 */
	private String[] onlineStatusNames;

	public SearchVehicleAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		onlineStatusNames = context.getResources().getStringArray(
				R.array.vehicle_onlineStatus);
	}

	public SearchVehicleListBean.SearchRes getResult(int position) {
		return results.get(position);
	}

	public List<SearchVehicleListBean.SearchRes> getResults() {
		return results;
	}

	/**
	 * Empties the results without notifying the list, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void clear() {
		this.results.clear();
	}

	@Override
	public int getCount() {
		return this.results.size();
	}

	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchVehicleListBean.SearchRes result = getResult(position);
		SearchVehicleHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehicle_search_item, null);
			holder = new SearchVehicleHolder(this);
			holder.plateView = (TextView) convertView.findViewById(R.id.lpno);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			holder.statusContextView = (TextView) convertView
					.findViewById(R.id.status_context);
			holder.colorView = (TextView) convertView.findViewById(R.id.color);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.photo);
			
			convertView.setTag(holder);
		} else {
			holder = (SearchVehicleHolder) convertView.getTag();
		}
		// Shows idName unless it is exactly the empty string, and then falls back to the plate
		// number lpno.
		if (!"".equals(result.idName)) {
			holder.plateView.setText(result.idName);
		} else {
			holder.plateView.setText(result.lpno);
		}
		// Status -1..2 map to names at index 0..3 in vehicle_onlineStatus, e.g. 0 gives index 1;
		// statuses of 3 or more show no name.
		if (result.onlineStatus < 3) {
			holder.statusContextView.setText(onlineStatusNames[result.onlineStatus + 1]);
		} else {
			holder.statusContextView.setText("");
		}
		// Status -1 hides statusView and gives the status text one colour, while any other status
		// shows it with a second colour. Both branches set visibility and colour because a
		// recycled row keeps the last row's settings.
		if (result.onlineStatus == -1) {
			holder.statusView.setVisibility(View.GONE);
			holder.statusContextView.setTextColor(Color.parseColor("#ecde03"));
		} else {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusContextView.setTextColor(Color.parseColor("#145b7d"));
		}
		holder.colorView.setText(result.color);	
		// The image key is the cached vehicle picture base URL joined directly with the picture path.
		imageLoader.displayImage(MyApplication.getStoreCache().vehiclePicUrl+result.picture, holder.photoView, imageOptions);
		return convertView;
	}

}
