package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.rundong.R;

import java.util.List;

/**
 * Public vehicles near a point: the distance left of the marker line; picture, plate, owner and
 * service right of it.
 */
public class PublicVehicleAdapter extends MarkerAdapter<VehicleListBean.Vehicle> {

	public PublicVehicleAdapter(Context context, int centerX) {
		super(context, centerX, R.layout.item_marker_vehicle);
	}

	public List<VehicleListBean.Vehicle> getVehicleList() {
		return getItems();
	}

	/**
	 * Distance in metres: under 1000 as whole metres, else as kilometres with one decimal.
	 */
	static String formatDistance(Context context, double distance) {
		// The switch is at exactly 1000. 999 stays in metres with the mile string, while 1000
		// becomes 1 and goes through decimalFormat.
		if (distance < 1000) {
			return integerFormat.format(distance) + context.getString(R.string.mile);
		}
		return decimalFormat.format(distance / 1000) + "公里";
	}

	@Override
	MarkerHolderFactory createHolderFactory(final Context context) {
		return new MarkerHolderFactory<VehicleListBean.Vehicle>() {

			@Override
			public MarkerViewHolder createHolder(View convertView) {
				// GrantedVehicleAdapter builds this holder too, so changing item_marker_vehicle
				// affects both lists.
				VehicleRowHolder holder = new VehicleRowHolder();
				holder.picView = (ImageView) convertView.findViewById(R.id.img_marker_vehicle);
				holder.plateView = (TextView) convertView.findViewById(R.id.txt_marker_plate);
				holder.ownerView = (TextView) convertView.findViewById(R.id.txt_marker_owner);
				holder.serviceView = (TextView) convertView.findViewById(R.id.txt_marker_service);
				return holder;
			}

			@Override
			public void bind(int position, VehicleListBean.Vehicle vehicle, MarkerViewHolder markerHolder) {
				VehicleRowHolder holder = (VehicleRowHolder) markerHolder;
				// Unlike GrantedVehicleAdapter, a distance is always shown, even for a car with no
				// coordinates.
				holder.markText.setText(formatDistance(context, vehicle.distance));
				holder.plateView.setText(vehicle.licensePlateNo);
				holder.ownerView.setText(vehicle.ownerName);
				holder.serviceView.setText(vehicle.serviceTypeDesc);
				loadImage(vehicle.picture, holder.picView);
			}
		};
	}

	/**
	 * The views of a vehicle row, for this adapter and GrantedVehicleAdapter.
	 */
	static class VehicleRowHolder extends MarkerViewHolder {
		ImageView picView;
		TextView plateView, ownerView, serviceView;
	}
}
