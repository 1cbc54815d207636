package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.ui.base.BasePeccMapActivity;
import com.tordalia.rundong.R;

/**
 * Shows where a violation happened: the car's position at that time ("longitude", "latitude" in
 * degrees as text) with the place ("where") in the popup, titled with the plate ("mBrandId").
 */
public class PeccPositionMapActivity extends BasePeccMapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peccposition_map);
		initMapView(R.id.mymapView);

		Intent intent = getIntent();
		setActionBarTitle(intent.getStringExtra("mBrandId"));
		View positionMe = findView(R.id.btn_positionme);
		positionMe.setOnClickListener(new PeccPositionMapClickListener(this));

		// Degrees as text become E6 integers, e.g. "23.1288" gives 23128800.
		int longitude = (int) (Double.valueOf(intent.getStringExtra("longitude")) * 1e6);
		// Both extras must be numeric text; a missing or malformed one makes onCreate throw.
		int latitude = (int) (Double.valueOf(intent.getStringExtra("latitude")) * 1e6);
		// GeoPoint takes latitude first.
		GeoPoint point = new GeoPoint(latitude, longitude);
		Bitmap markerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
		VehicleMarker marker = new VehicleMarker(markerIcon, point, 0, false);
		marker.setLicensePlate(intent.getStringExtra("mBrandId"));
		marker.setAddress(intent.getStringExtra("where"));
		// The marker is keyed by the plate.
		vehicleOverlay.addMarker(intent.getStringExtra("mBrandId"), marker);
		// Centres on the place, then redraws so the marker is on the map before its popup opens.
		mapController.setCenter(point);
		mapView.invalidate();
		// The popup is shown at once, as there is only the one place to see.
		showPopup(marker);
	}

	/**
	 * Moves the map to the user's own position.
	 */
	public void refreshMap() {
		moveToMyLocation();
	}
}
