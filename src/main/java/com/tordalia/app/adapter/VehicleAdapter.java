package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.bean.VehicleBean;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * The user's vehicles with their device state. The keys name the MyApplication extras under
 * which the screens hand a vehicle and this adapter to each other.
 */
public class VehicleAdapter extends BaseAdapter {
	/** The adapter handed to the add-vehicle screen. */
	public static final String KEY = "vehicleAdapter";
	/** The vehicle handed to a bind-state screen. */
	public static final String KEY_VEHICLE = "carInfo";
	/** The adapter handed to a bind-state screen. */
	public static final String KEY_ADAPTER = "carAdapter";

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<VehicleBean.Vehicle> vehicles;

	public VehicleAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list, not a copy; null shows an empty list.
	 */
	public void setVehicleList(ArrayList<VehicleBean.Vehicle> vehicles) {
		this.vehicles = vehicles;
	}

	/**
	 * Throws if no list has been set; check getCount first, which returns 0 in that case.
	 */
	public VehicleBean.Vehicle getVehicle(int position) {
		return vehicles.get(position);
	}

	/**
	 * Creates the list on the first add when none was set; otherwise adds to the caller's list,
	 * which the caller then sees as well.
	 */
	public void addVehicle(VehicleBean.Vehicle vehicle) {
		if (vehicles == null) {
			vehicles = new ArrayList<VehicleBean.Vehicle>();
		}
		vehicles.add(vehicle);
	}

	/**
	 * Removes by equals; does nothing when no list has been set.
	 */
	public void removeVehicle(VehicleBean.Vehicle vehicle) {
		if (vehicles != null) {
			vehicles.remove(vehicle);
		}
	}

	@Override
	public int getCount() {
		return vehicles == null ? 0 : vehicles.size();
	}

	@Override
	public Object getItem(int position) {
		return getVehicle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView[] row;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_vehicle, null);
			// The tag order is name, then state; row[0] and row[1] below depend on it.
			row = new TextView[] { (TextView) convertView.findViewById(R.id.txt_vehicle_name),
					(TextView) convertView.findViewById(R.id.txt_vehicle_state) };
			convertView.setTag(row);
		} else {
			row = (TextView[]) convertView.getTag();
		}
		VehicleBean.Vehicle vehicle = getVehicle(position);
		row[0].setText(vehicle.getLpnoName());
		// Only "0" counts as unbound; any other value, null included, shows as bound.
		row[1].setText("0".equals(vehicle.isbind) ? "未绑定设备" : "已绑定设备");
		return convertView;
	}
}
