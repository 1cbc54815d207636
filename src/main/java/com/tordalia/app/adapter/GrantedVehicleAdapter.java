/*
 * Binds granted vehicles into the marker time line, using PublicVehicleAdapter's vehicle row
 * holder, its distance format and the item_marker_vehicle layout. The factory captures the context
 * because formatDistance needs it to read a resource string.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.app.bean.GrantedVehicleListBean.GrantedVehicle;
import com.tordalia.rundong.R;

import java.util.List;

/**
 * Vehicles granted to the user: the distance left of the marker line; picture, plate and name,
 * current user and service right of it.
 */
public class GrantedVehicleAdapter extends MarkerAdapter<GrantedVehicle> {

	public GrantedVehicleAdapter(Context context, int centerX) {
		super(context, centerX, R.layout.item_marker_vehicle);
	}

	public List<GrantedVehicle> getList() {
		return getItems();
	}

	@Override
	MarkerHolderFactory createHolderFactory(final Context context) {
		return new MarkerHolderFactory<GrantedVehicle>() {

			@Override
			public MarkerViewHolder createHolder(View convertView) {
				PublicVehicleAdapter.VehicleRowHolder holder = new PublicVehicleAdapter.VehicleRowHolder();
				holder.picView = (ImageView) convertView.findViewById(R.id.img_marker_vehicle);
				holder.plateView = (TextView) convertView.findViewById(R.id.txt_marker_plate);
				holder.ownerView = (TextView) convertView.findViewById(R.id.txt_marker_owner);
				holder.serviceView = (TextView) convertView.findViewById(R.id.txt_marker_service);
				return holder;
			}

			@Override
			public void bind(int position, GrantedVehicle vehicle, MarkerViewHolder markerHolder) {
				PublicVehicleAdapter.VehicleRowHolder holder = (PublicVehicleAdapter.VehicleRowHolder) markerHolder;
				// a car whose position is withheld has no distance
				boolean located = vehicle.latitude >= 0.1 && vehicle.longitude >= 0.1;
				// For example, 850 shows as whole metres and 2300 as 2.3 kilometres, as
				// formatDistance decides.
				holder.markText.setText(located ? PublicVehicleAdapter.formatDistance(context, vehicle.distance) : "");
				// A plate with a name shows as the plate followed by the name in brackets. An
				// empty or null name adds no brackets.
				String name = (vehicle.idName == null || vehicle.idName.length() == 0) ? "" : "(" + vehicle.idName + ")";
				holder.plateView.setText(vehicle.lpno + name);
				holder.ownerView.setText(vehicle.curUser);
				holder.serviceView.setText(vehicle.serviceTypeDesc);
				loadImage(vehicle.picture, holder.picView);
			}
		};
	}
}
