/*
 * Shows one vehicle on a map as a single marker, with an info bar beneath it. The vehicle comes
 * from the application's one-time extra "show_car". onCreate reads the vehicle, builds the views
 * and attaches the click and touch listeners. It then calls refreshInfoViews to fill the bar and
 * addVehicleOverlay to place and centre the marker; both read the vehicle field, so it must be set
 * first. The car-history button is hidden on this screen.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.map.MyMapCoverLayout;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.map.VehicleOverlay;
import com.tordalia.app.ui.base.BaseMapActivity;
import com.tordalia.rundong.R;

public class SingleCarForPublicMapActivity extends BaseMapActivity {
	VehicleListBean.Vehicle vehicle;
	private MyMapCoverLayout mapCoverLayout;
	private View navigationButton, carHistoryButton;
	private TextView plateNoText, speedText, timeText;
	protected VehicleOverlay vehicleOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vehicle = (VehicleListBean.Vehicle) MyApplication.takeExtra("show_car");
		// Any coordinate below 0.1, zero and negative values included, counts as no known
		// position.
		if (vehicle.latitude < 0.1 || vehicle.longitude < 0.1) {
			Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
			finish();
		}
		setContentView(R.layout.singlecarmap);

		mapCoverLayout = findMapCoverLayout(R.id.mymapCoverLayout);

		setActionBarTitle(vehicle.licensePlateNo);
		navigationButton = findView(R.id.btn_navigation);
		carHistoryButton = findView(R.id.btn_carhistory);
		carHistoryButton.setVisibility(View.GONE);

		plateNoText = (TextView) findView(R.id.txt_carlpno);
		speedText = (TextView) findView(R.id.txt_speed);
		timeText = (TextView) findView(R.id.txt_time);

		vehicleOverlay = new VehicleOverlay(this);
		mapView.getOverlays().add(vehicleOverlay);

		navigationButton.setOnClickListener(new PublicNavigationClickListener(this));
		findViewById(R.id.infoBar).setOnTouchListener(new PublicInfoBarTouchListener(this));
		refreshInfoViews();
		addVehicleOverlay();
	}

	final GeoPoint getVehicleGeoPoint() {
		// Degrees become integer microdegrees by scaling by one million and truncating, e.g. 30.5
		// becomes 30500000.
		int longitudeE6 = (int) (vehicle.longitude * 1000000);
		int latitudeE6 = (int) (vehicle.latitude * 1000000);
		return new GeoPoint(latitudeE6, longitudeE6);
	}

	protected void refreshInfoViews() {
		plateNoText.setText(vehicle.licensePlateNo);
		// The view named for speed shows the owner's name here, and the time view is hidden.
		speedText.setText(vehicle.ownerName);
		timeText.setVisibility(View.GONE);
		mapCoverLayout.getCoverView().setOnClickListener(new PublicMapCoverClickListener(this));
	}

	protected void addVehicleOverlay() {
		Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
		// Clearing first keeps one marker on the overlay however often this runs.
		vehicleOverlay.clearItems();
		VehicleMarker myItem = new VehicleMarker(markerBitmap, getVehicleGeoPoint(), 0, false);
		myItem.setName(vehicle.licensePlateNo);
		myItem.setDescription(vehicle.serviceTypeDesc);
		myItem.setDirection(0.0f);
		vehicleOverlay.addItem(vehicle.vehicleId, myItem);
		// Centring and then invalidating make the map redraw with the new marker in view.
		mapController.setCenter(getVehicleGeoPoint());
		mapView.invalidate();
	}

}
