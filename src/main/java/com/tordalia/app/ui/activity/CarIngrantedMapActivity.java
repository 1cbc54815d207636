/*
 * Map screen for vehicles granted to the user. It reuses CarForPublicMapActivity and replaces only
 * the toolbar, the marker info panel and the vehicle request. initMap just requests page 0, and
 * onNetSuccess rebuilds the markers, one per vehicle, then zooms to fit them all.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.app.bean.GrantedVehicleListBean;
import com.tordalia.app.bean.GrantedVehicleListBean.GrantedVehicle;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * to show vehicles that are granted via coordinate
 * 同CarForPublicMapActivity
 *
 */
public class CarIngrantedMapActivity extends CarForPublicMapActivity {


    @Override
    protected void setupToolbar() {
        setMenuNavigation();
        setActionBarTitle(getString(R.string.menu_grantcar));
        addActionBarRightIcon(R.string.public_car_list, new CarIngrantedMapListClickListener(this));
    }

    @Override
    protected void showVehicleInfo(VehicleMarker marker) {
        // Centres on the tapped marker and fills the info panel from the marker's stored license
        // and description.
        mapController.animateTo(marker.getGeoPoint());
        ((TextView) findViewById(R.id.carLicense)).setText(marker.getLicense());
        ((TextView) findViewById(R.id.carDes)).setText(marker.getDesc());
    }

    @Override
    protected void initMap() {
        requestVehicles();
    }

    @Override
    protected void requestVehicles() {
        // Only page 0 of the granted list is requested.
        requestNet("getGrantedVehicleList", PackagePostData.getGrantedVehicleList(0), GrantedVehicleListBean.class);
    }

    @Override
    public void onNetSuccess(OFNetMessage message) {
        GrantedVehicleListBean listBean = (GrantedVehicleListBean) message.responsebean;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
        // Old markers are cleared first, so vehicles missing from this reply disappear from the
        // map.
        vehicleOverlay.clearMarkers();
        final ArrayList<GeoPoint> cars=new ArrayList<GeoPoint>();
        for (GrantedVehicle vehicle : listBean.detail.vehicleList) {
            // GeoPoint takes integer microdegrees: 31.25 degrees becomes 31250000, and the cast
            // drops any fraction beyond six decimals.
            GeoPoint point = new GeoPoint((int) (vehicle.latitude * 1e6), (int) (vehicle.longitude * 1e6));
            cars.add(point);
            VehicleMarker marker = new VehicleMarker(bitmap, point, 0, false);
            marker.setLicense(vehicle.lpno);
            marker.setDesc(vehicle.serviceTypeDesc);
            marker.setAngle(0.0F);
            // Markers are keyed by the vehicle's objId.
            vehicleOverlay.putMarker(vehicle.objId, marker);
        }
        mapView.invalidate();
        // The view is fitted to every point placed above.
        zoomToFit(cars);
    }
}
