/*
 * Shows public vehicles inside the visible part of the map as markers. onCreate sets up the
 * layout, the toolbar, the vehicle overlay and the map. initMap sets the zoom and waits for the
 * first location fix. requestVehicles sends the current corner coordinates, and onNetSuccess
 * replaces every marker with the vehicles returned. The navigation button uses selectedMarker, and
 * showVehicleInfo pans to a marker and fills the license and description fields.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.Projection;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.map.VehicleOverlay;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseMapActivity;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

public class CarForPublicMapActivity extends BaseMapActivity implements View.OnClickListener {
    protected VehicleOverlay vehicleOverlay;
    Handler handler;
    /**
     * onClick ignores navigation taps while this is null.
     */
    VehicleMarker selectedMarker;
    private View navButton;
    private View infoBar;

    private void bindOverlayListener() {
        vehicleOverlay.setOnTapListener(new VehicleTapListener(this));
    }

    protected void setupToolbar() {
        setMenuNavigation();
        hideActionBarIcon(R.string.menu_publiccar);
        addActionBarRightIcon(R.string.public_car_list, new ActionBarRightListener(this));

        navButton = findViewById(R.id.btn_navigation);
        navButton.setOnClickListener(this);
    }

    protected void showVehicleInfo(VehicleMarker marker) {
        // The map pans to the marker first, then the info bar text views are filled from the
        // marker.
        mapController.animateTo(marker.getPoint());

        TextView carLicense = (TextView) findViewById(R.id.carLicense);
        carLicense.setText(marker.getLicensePlate());
        TextView carDes = (TextView) findViewById(R.id.carDes);
        carDes.setText(marker.getDescription());
    }

    @Override
    public void showNetMessage(OFNetMessage netMessage) {
        Log.i("CarForPublicMapActivity", String.valueOf(netMessage));
        super.showNetMessage(netMessage);
    }

    /**
     * When true, the current fix is used at once, with a toast if there is none. When false,
     * centering is deferred with runOnFirstFix; initMap passes false.
     */
    protected void centerOnMyLocation(boolean isRunOnFirst) {
        if (isRunOnFirst) {
            if (myLocationOverlay.getMyLocation() == null) {
                Toast.makeText(this, R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
            } else {
                mapController.animateTo(myLocationOverlay.getMyLocation(), new MyLocationAnimateListener(this));
            }
        } else {
            myLocationOverlay.runOnFirstFix(new FirstFixListener(this));
        }
    }

    protected void initMap() {
        handler = new PublicVehicleHandler(this);
        mapView.changeHandler = handler;

        mapView.setMapChangeListener(new MapChangeListener(this));

        mapController.setZoom(MyApplication.defaultZoom);

        centerOnMyLocation(false);
    }

    @Override
    public void showNetError(OFNetMessage netMessage) {
        Log.i("CarForPublicMapActivity", String.valueOf(netMessage));
        super.showNetError(netMessage);
    }

    protected void requestVehicles() {
        showLoading("findVehicleList");
        String[] bounds = getMapBounds();
        // The bounds go in as latitude and longitude of the bottom-left corner, then of the
        // top-right corner, always with page 0.
        requestNet("findVehicleList", PackagePostData.findVehicleList(bounds[0], bounds[1], bounds[2], bounds[3], 0), VehicleListBean.class);
    }

    @Override
    public void onNetFinished(OFNetMessage netMessage) {
        super.onNetFinished(netMessage);
    }

    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        VehicleListBean value = (VehicleListBean) netMessage.responsebean;
        // One bitmap is decoded per reply and shared by every marker built from it.
        Bitmap carbit = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
        // Clearing first means the overlay shows only the vehicles of the latest reply.
        vehicleOverlay.clearMarkers();
        for (final VehicleListBean.Vehicle vehicle : value.detail.vehicleList) {
            // Degrees become integer microdegrees for GeoPoint, for example 116.404 becomes
            // 116404000; the cast truncates toward zero.
            int lng = (int) (vehicle.longitude * 1E6);
            int lat = (int) (vehicle.latitude * 1E6);
            GeoPoint p = new GeoPoint(lat, lng);
            VehicleMarker marker = new VehicleMarker(carbit, p, 2, false);
            marker.setVehicleId(vehicle.vehicleId);
            marker.setLicensePlate(vehicle.licensePlateNo);
            marker.setDescription(vehicle.serviceTypeDesc);
            // Public markers always point at direction 0.
            marker.setDirection(0.0F);
            vehicleOverlay.addMarker(vehicle.vehicleId, marker);
        }
        mapView.invalidate();
        super.onNetSuccess(netMessage);
    }

    // bottom-left and top-right corners of the visible map
    protected String[] getMapBounds() {
        // The bottom-left pixel maps to the south-west corner and the top-right pixel to the
        // north-east one. Each E6 value is divided back to degrees, for example 39915000 gives
        // "39.915" before formatDecimal.
        String result[] = new String[4];
        Projection projection = mapView.getProjection();
        int left = mapView.getLeft();
        int bottom = mapView.getBottom();
        int right = mapView.getRight();
        int top = mapView.getTop();
        GeoPoint pos1 = projection.fromPixels(left, bottom);
        GeoPoint pos2 = projection.fromPixels(right, top);
        result[0] = DensityUtil.formatDecimal(pos1.getLatitudeE6() / 1E6 + "");
        result[1] = DensityUtil.formatDecimal(pos1.getLongitudeE6() / 1E6 + "");
        result[2] = DensityUtil.formatDecimal(pos2.getLatitudeE6() / 1E6 + "");
        result[3] = DensityUtil.formatDecimal(pos2.getLongitudeE6() / 1E6 + "");
        return result;
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(navButton)) {
            if (selectedMarker != null) {
                // The GeoPoint's microdegrees are converted back to degrees for the navigation
                // dialog.
                showNavigationDialog(selectedMarker.getPoint().getLatitudeE6() / 1E6, selectedMarker.getPoint().getLongitudeE6() / 1E6);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_carnet);
        setupToolbar();
        findMapCoverLayout(R.id.myMapViewCoverLayout).show();

        // The overlay must exist before initMap and bindOverlayListener, since bindOverlayListener
        // calls setOnTapListener on it.
        vehicleOverlay = new VehicleOverlay(this);
        mapView.getOverlays().add(vehicleOverlay);

        initMap();

        bindOverlayListener();

        infoBar = findViewById(R.id.infoBar);
        infoBar.setOnTouchListener(new InfoBarTouchListener(this));
    }

    public void openVehicleSearch(View v) {
        Intent intent = new Intent(this, VehicleSearchActivity.class);
        startActivity(intent);
    }
}
