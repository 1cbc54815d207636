/*
 * Map activity for points of interest. It adds a marker overlay whose taps on type-1 markers open
 * a popup with the name, phone and address and pan the map to the marker. A click on a map item
 * removes the popup. The popup view is inflated once in onCreate and reused for every marker.
 */
package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.tordalia.app.map.MapItemClickListener;
import com.tordalia.app.map.PoiTapListener;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.map.VehicleOverlay;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

/**
 * POI地图基类
 */
public class BasePoiMapActivity extends BaseMapActivity {

	public VehicleOverlay poiOverlay;// POI地图覆盖物
	public LinearLayout popupView;// POI详细信息

	@Override
	protected void initMapView(int id) {
		super.initMapView(id);
		if (mapView != null) {
			poiOverlay = new VehicleOverlay(this);
			mapView.getOverlays().add(poiOverlay);
			// Any map item click hides the popup.
			mapView.setItemClickListener(new MapItemClickListener() {

				@Override
				public void onClick(View view, long id) {
					mapView.removeView(popupView);
				}
			});
			// tapListener is a field initialiser that runs during construction, so it is already
			// set when this runs after onCreate.
			poiOverlay.setTapListener(tapListener);
		}
	}

	// 点击POI的点，地图移动到点击点
	private PoiTapListener tapListener = new PoiTapListener() {

		@Override
		public void onMarkerTap(final VehicleMarker marker) {
			// Only markers of type 1 react, and taps on other markers are ignored.
			if (marker.getType() == 1) {
				mapView.removeView(popupView);
				showPoiPopup(marker);
				mapController.animateTo(marker.getPoint());
			}
		}

		@Override
		public void onMapTap(GeoPoint point, MapView mapView) {
		}
	};

	protected void showPoiPopup(VehicleMarker marker) {
		// Detached first because the reused popup can have only one parent; showPoiPopup is also
		// callable directly, not only from the tap listener.
		mapView.removeView(popupView);
		// 81: bottom center
		MapView.LayoutParams layoutParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, marker.getPoint(), 0, DensityUtil.dpToPx(this, -25.0F),
				81);
		mapView.addView(popupView, layoutParam);
		TextView nameView = (TextView) popupView.findViewById(R.id.poup_name);
		TextView telView = (TextView) popupView.findViewById(R.id.poup_tele);
		TextView addressView = (TextView) popupView.findViewById(R.id.poup_address);
		nameView.setText(marker.getName());
		telView.setText(marker.getTelephone());
		addressView.setText(marker.getAddress());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Uses a different layout from the vehicle popup, with name, phone and address fields.
		popupView = (LinearLayout) inflater.inflate(R.layout.poup_vehicle, null);
	}
}
