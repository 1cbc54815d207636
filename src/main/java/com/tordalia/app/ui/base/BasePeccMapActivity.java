/*
 * Map activity that adds a vehicle overlay to the base map setup and pins one reusable popup,
 * showing a marker's address, to a chosen marker. The popup is inflated once in onCreate, and
 * showPopup moves it by removing and re-adding it.
 */
package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.map.VehicleOverlay;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

public class BasePeccMapActivity extends BaseMapActivity {

	/**
	 * Created only by initMapView when the map view is found, and stays null otherwise.
	 */
	public VehicleOverlay vehicleOverlay;// PECC地图覆盖物
	public LinearLayout popupView;// PECC详细信息

	@Override
	protected void initMapView(int id) {
		super.initMapView(id);
		if (mapView != null) {
			vehicleOverlay = new VehicleOverlay(this);
			mapView.getOverlays().add(vehicleOverlay);
		}
	}

	protected void showPopup(VehicleMarker marker) {
		// A View can have only one parent, so the popup is detached before it is added again;
		// without this, addView throws IllegalStateException.
		mapView.removeView(popupView);
		// 81: bottom center
		MapView.LayoutParams layoutParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, marker.getPoint(), 0, DensityUtil.dpToPx(this, -25.0F),
				81);
		// Anchored at the marker's point with a vertical offset of -25 dp, converted to pixels for
		// the screen density.
		mapView.addView(popupView, layoutParam);
		TextView locationView = (TextView) popupView.findViewById(R.id.poup_where);
		locationView.setText(marker.getAddress());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		popupView = (LinearLayout) inflater.inflate(R.layout.poup_pecc_vehicle, null);
	}
}
