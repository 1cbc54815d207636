/*
 * Shows the user's current car on a map, polls its real-time track every 15 seconds and lets the
 * user switch its public and hidden-location states. onResume and onCarSelected load carInfo,
 * redraw its marker, restart polling, copy its coordinates and sync the toggles. A toggle change
 * goes through onCheckedChanged to a request that carries the requested Boolean in
 * netMessage.object. Success writes that state into carInfo, the application's current car and the
 * cached car list, while a message or error reply sets the toggle back. The timer is created in
 * onCreate, its task is cancelled in onPause and the timer itself in onDestroy.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mapapi.GeoPoint;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.map.VehicleMarker;
import com.tordalia.app.map.VehicleOverlay;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseMapActivity;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.oxygen.widget.OutSlidingDrawer;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CarFormeMapActivity extends BaseMapActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CarSelectListener {
    OutSlidingDrawer drawer;
    View navButton;
    View historyButton;
    TextView lpnoText;
    TextView speedText;
    TextView timeText;
    ToggleButton publicToggle;
    ToggleButton hideLocationToggle;
    Button positionCarButton;
    Button positionMeButton;

    /**
     * Null until onResume finds a current car or onCarSelected supplies one; the network and
     * toggle handlers check for null.
     */
    CarInfo carInfo;
    VehicleOverlay vehicleOverlay;

    /**
     * Copied when a car is loaded; the navigation button uses these copies.
     */
    double savedLatitude;
    double savedLongitude;
    MyEditText publicInfoEdit;
    /**
     * A single timer is kept for the activity, and at most one refresh task is scheduled on it at
     * a time.
     */
    Timer refreshTimer;
    TimerTask refreshTask;

    @Override
    protected void onPause() {
        super.onPause();
        // Only the task is cancelled, so the timer survives for onResume. A cancelled TimerTask
        // cannot be scheduled again, which is why startRealTimeRefresh builds a new one each time.
        if (refreshTimer != null && refreshTask != null) {
            refreshTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The car is re-read on every resume, so one chosen elsewhere is picked up; with no
        // current car nothing is redrawn and no polling starts.
        carInfo = MyApplication.getCurrentCar();
        if (carInfo != null) {
            showVehicle();
            startRealTimeRefresh();
            savedLatitude = carInfo.latitude;
            savedLongitude = carInfo.longitude;
            refreshToggles();
        }
    }

    @Override
    public void onCarSelected(CarInfo car) {
        this.carInfo = car;
        // The previous car's speed and time are cleared until the new car's first track reply.
        speedText.setText("");
        timeText.setText("");
        showVehicle();
        startRealTimeRefresh();
        savedLatitude = carInfo.latitude;
        savedLongitude = carInfo.longitude;
        refreshToggles();
    }

    public void refreshToggles() {
        // setChecked runs onCheckedChanged only when the state changes, and then the toggle
        // already matches carInfo, so no request is sent. For example, ispublic 1 gives
        // setChecked(true), and the check isChecked && ispublic == 0 fails.
        publicToggle.setChecked(carInfo.ispublic == 1);
        hideLocationToggle.setChecked(carInfo.invisibleStatus == 1);
    }

    private void startRealTimeRefresh() {
        if (refreshTimer != null && refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new CarFormeMapTimerTask(this);
        // A delay of 0 polls immediately, then every 15000 ms on the timer's thread.
        refreshTimer.schedule(refreshTask, 0, 15 * 1000);
    }

    final void requestRealTrack() {
        if (carInfo != null) {
            showLoading("serviceObjsRealTrack");
            requestNet("serviceObjsRealTrack", PackagePostData.serviceObjsRealTrack(carInfo.objId), ServiceObjsRealTrackBean.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(navButton)) {
            showNavigationDialog(savedLatitude, savedLongitude);
        } else if (v.equals(historyButton)) {
            startActivity(new Intent(CarFormeMapActivity.this, CarHistoryListActivity.class));
        } else if (v.equals(positionCarButton)) {
            // Microdegree conversion as for the marker; a zero in either coordinate counts as no
            // position. For example, latitude 0.0 shows the car_no_position toast.
            int lat = (int) (carInfo.latitude * 1E6);
            int lng = (int) (carInfo.longitude * 1E6);
            GeoPoint p = new GeoPoint(lat, lng);
            if (lat != 0 && lng != 0) {
                mapView.getController().animateTo(p);
            } else {
                Toast.makeText(CarFormeMapActivity.this, R.string.car_no_position, Toast.LENGTH_LONG).show();
            }
        } else if (v.equals(positionMeButton)) {
            moveToMyLocation();
        }
    }

    final void showVehicle() {
        if (carInfo != null) {
            lpnoText.setText(carInfo.getLpnoName());
            // All markers are cleared, so the overlay shows only the current car, keyed by its
            // objId.
            vehicleOverlay.clearMarkers();
            mapView.invalidate();
            Bitmap carbit = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
            int lat = (int) (carInfo.latitude * 1E6);
            int lng = (int) (carInfo.longitude * 1E6);
            GeoPoint p = new GeoPoint(lat, lng);
            VehicleMarker myVehicleMarker = new VehicleMarker(carbit, p, 2, false);
            myVehicleMarker.setDirection(carInfo.direction);
            vehicleOverlay.addMarker(carInfo.objId, myVehicleMarker);
            // The marker is drawn even at (0, 0), but the map pans only when both coordinates are
            // non-zero.
            if (carInfo.latitude != 0 && carInfo.longitude != 0) {
                mapView.getController().animateTo(p);
            }
        }
    }

    @Override
    public void showNetMessage(OFNetMessage netMessage) {
        // Replies for the repeating track poll skip the base handling, so the user sees nothing
        // from it.
        if (!"serviceObjsRealTrack".equals(netMessage.threadName)) {
            super.showNetMessage(netMessage);
        }
        // object holds the state that was requested, so setting the opposite returns the toggle to
        // where it was before the tap. For example, a failed request to go public gives
        // setChecked(false); ispublic is still 0, so onCheckedChanged sends nothing.
        if ("transformVehicleInvisibleState".equals(netMessage.threadName)) {
            boolean isMarker = (Boolean) netMessage.object;
            hideLocationToggle.setChecked(!isMarker);
        } else if ("transformVehiclePublicState".equals(netMessage.threadName)) {
            boolean ispublish = (Boolean) netMessage.object;
            publicToggle.setChecked(!ispublish);
        }
    }

    @Override
    public void showNetError(OFNetMessage netMessage) {
        if (!"serviceObjsRealTrack".equals(netMessage.threadName)) {
            super.showNetError(netMessage);
        }
        if ("transformVehicleInvisibleState".equals(netMessage.threadName)) {
            boolean isMarker = (Boolean) netMessage.object;
            hideLocationToggle.setChecked(!isMarker);
        } else if ("transformVehiclePublicState".equals(netMessage.threadName)) {
            boolean ispublish = (Boolean) netMessage.object;
            publicToggle.setChecked(!ispublish);
        }
    }

    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        super.onNetSuccess(netMessage);
        if (netMessage.threadName.equals("serviceObjsRealTrack")) {
            ServiceObjsRealTrackBean realTrackInfo = (ServiceObjsRealTrackBean) netMessage.responsebean;
            // Only the first entry of objList is used. The update runs later through a Handler
            // built without arguments, which binds to the looper of the thread calling
            // onNetSuccess.
            final ServiceObjsRealTrackBean.Track objTrack = realTrackInfo.detail.objList.get(0);
            Handler handler = new Handler();
            Runnable runnable = new CarFormeMapTrackUpdater(this, objTrack);

            handler.post(runnable);
        } else if ("transformVehiclePublicState".equals(netMessage.threadName)) {
            boolean ispublish = (Boolean) netMessage.object;
            // The confirmed state is written to carInfo, the current car and every cached CarInfo
            // with the same objId, so getCurrentCar and the cache both return it. setChecked then
            // matches carInfo, so no new request follows.
            carInfo.ispublic = ispublish ? 1 : 0;
            publicToggle.setChecked(ispublish);
            MyApplication.setCurrentCar(carInfo);
            ArrayList<CarInfo> list = MyApplication.getCarCache().carList;
            for (int i = 0; i < list.size(); i++) {
                CarInfo car = list.get(i);
                if (car.objId.equals(carInfo.objId)) {
                    car.ispublic = carInfo.ispublic;
                }
            }
        } else if ("transformVehicleInvisibleState".equals(netMessage.threadName)) {
            boolean isMarker = (Boolean) netMessage.object;
            // Same propagation as the public state: carInfo, the current car and the matching
            // cache entries.
            carInfo.invisibleStatus = isMarker ? 1 : 0;
            hideLocationToggle.setChecked(isMarker);
            MyApplication.setCurrentCar(carInfo);
            ArrayList<CarInfo> list = MyApplication.getCarCache().carList;
            for (int i = 0; i < list.size(); i++) {
                CarInfo car = list.get(i);
                if (car.objId.equals(carInfo.objId)) {
                    car.invisibleStatus = carInfo.invisibleStatus;
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (carInfo == null) {
            return;
        }
        // A request goes out only when the toggle differs from carInfo, which ignores the
        // programmatic syncs from refreshToggles and the reply handlers.
        if (buttonView.equals(publicToggle)) {
            if (isChecked && carInfo.ispublic == 0) {
                // Going public first asks for the public info text in a dialog, while going
                // private sends the request at once with empty info.
                showPublicInfoDialog();
            } else if (!isChecked && carInfo.ispublic == 1) {
                requestPublicState(false, "");
            }
        } else if (buttonView.equals(hideLocationToggle)) {
            if (isChecked && carInfo.invisibleStatus == 0) {
                requestInvisibleState(true);
            } else if (!isChecked && carInfo.invisibleStatus == 1) {
                requestInvisibleState(false);
            }
        }
    }

    private void showPublicInfoDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setContentLayout(R.layout.mycarmapforpublic);
        dialog.setTitleText(R.string.input_public_info);
        dialog.setOnDismissListener(new CarFormeMapDismissListener(this));
        dialog.setButtonClickListener(new CarFormeMapSubmitClickListener(this));
        dialog.show();
        publicInfoEdit = (MyEditText) dialog.findViewById(R.id.et_publicinfo);
    }

    void requestPublicState(boolean isPublic, String info) {
        super.showLoading("", "transformVehiclePublicState");
        // The requested state travels as the request object so the reply handlers can apply or
        // revert it; no response bean class is given.
        requestNet("transformVehiclePublicState", PackagePostData.transformVehiclePublicState(carInfo.objId, isPublic, info), null, Boolean.valueOf(isPublic));
    }

    private void requestInvisibleState(boolean isMarker) {
        super.showLoading("", "transformVehicleInvisibleState");
        // The hidden state is sent as "1" for hidden and "0" for visible.
        String invisibleState = isMarker ? "1" : "0";
        requestNet("transformVehicleInvisibleState", PackagePostData.transformVehicleInvisibleState(carInfo.objId, invisibleState), null, Boolean.valueOf(isMarker));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycarmap);
        initMapView(R.id.mymapView);
        hideActionBarIcon(R.string.main_position);

        actionBar.setCarSelectListener(this);
        drawer = (OutSlidingDrawer) findViewById(R.id.slidingdraw);
        drawer.findViewById(R.id.slidecontentlayout).setOnTouchListener(new CarFormeMapTouchListener(this));

        navButton = findViewById(R.id.btn_navigation);
        navButton.setOnClickListener(this);
        historyButton = findViewById(R.id.btn_carhistory);
        historyButton.setOnClickListener(this);

        lpnoText = (TextView) findViewById(R.id.txt_carlpno);
        speedText = (TextView) findViewById(R.id.txt_speed);
        timeText = (TextView) findViewById(R.id.txt_time);
        publicToggle = (ToggleButton) findViewById(R.id.toogle_publiccar);
        hideLocationToggle = (ToggleButton) findViewById(R.id.toogle_hidelocation);
        publicToggle.setOnCheckedChangeListener(this);
        hideLocationToggle.setOnCheckedChangeListener(this);
        positionCarButton = (Button) findViewById(R.id.btn_positioncar);
        positionMeButton = (Button) findViewById(R.id.btn_positionme);
        positionMeButton.setOnClickListener(this);
        positionCarButton.setOnClickListener(this);

        vehicleOverlay = new VehicleOverlay(this);
        mapView.getOverlays().add(vehicleOverlay);

        mapController.setZoom(MyApplication.defaultZoom);

        // Timer(true) runs on a daemon thread, so it does not keep the process alive.
        // startRealTimeRefresh reuses this timer, so onCreate must run first.
        refreshTimer = new Timer(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled Timer drops its pending tasks and accepts no further schedules.
        refreshTimer.cancel();
    }
}
