/*
 * Lets the user delete a vehicle that has no device bound, or bind a device to it by typing or
 * scanning a device id. The vehicle and the list adapter arrive through MyApplication.takeExtra in
 * onCreate. Clicks lead to deleteCar or bindDevice. onNetSuccess routes each reply by its thread
 * name, "carDelete" or "bindDeviceVehicle", so those names must match the ones given to requestNet
 * and showLoading. Scanning runs CaptureActivity with request code 100, and onActivityResult puts
 * the result into the input field.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.VehicleAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.SettingItem;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.rundong.R;
import com.google.zxing.client.android.CaptureActivity;

public class CarSetNoActivity extends BaseActivtiy implements View.OnClickListener {
    private SettingItem deleteEquipItem;

    private EditText equipIdInput;
    private LinearLayout scanButton;
    private Button bindButton;
    private VehicleBean.Vehicle vehicle;
    private VehicleAdapter vehicleAdapter;
    private TextView titleView;

    /**
     * Sends the delete request for the vehicle's objId; the reply is handled in onNetSuccess under
     * "carDelete", the same name used for the loading indicator.
     */
    public void deleteCar() {
        requestNet("carDelete", PackagePostData.delVehicle(vehicle.objId), null);
        showLoading(getString(R.string.carDel), "carDelete");
    }

    public void bindDevice() {
        // An empty id stops here with a prompt, so no loading indicator is shown and no request is
        // sent.
        if (DensityUtil.isEmpty(equipIdInput.getText().toString())) {
            showMessageOnUi(getString(R.string.inputCarId));
            return;
        }
        showLoading(getString(R.string.pleaseWait), "bindDeviceVehicle");

        requestNet("bindDeviceVehicle", PackagePostData.bindDeviceVehicle(equipIdInput.getText().toString(), vehicle.objId), null);
    }

    @Override
    public void onNetSuccess(OFNetMessage netMessage) {
        super.onNetSuccess(netMessage);
        String threadName = netMessage.threadName;
        if ("carDelete".equals(threadName)) {
            // Removes the vehicle from the handed-over adapter and refreshes it; RESULT_OK then
            // tells the calling screen the vehicle is gone.
            vehicleAdapter.removeVehicle(vehicle);
            vehicleAdapter.notifyDataSetChanged();
            showMessageOnUi(getString(R.string.delSuss));
            setResult(RESULT_OK);
            finish();
            // Runs CarSetNoBroadcastTask 5000 ms later on a Handler of the current thread, after
            // finish has already been called.
            new Handler().postDelayed(new CarSetNoBroadcastTask(this), 5000);

        } else if ("bindDeviceVehicle".equals(threadName)) {
            showMessageOnUi(getString(R.string.bindSuss));
            // Marks the vehicle bound in memory, then hands the same vehicle object and adapter on
            // through MyApplication, under the keys this screen read them from, to
            // CarSetHasActivity.
            vehicle.isbind = "1";
            finish();
            Intent intent = new Intent(this, CarSetHasActivity.class);
            MyApplication.putExtra(VehicleAdapter.KEY_VEHICLE, vehicle);
            MyApplication.putExtra(VehicleAdapter.KEY_ADAPTER, vehicleAdapter);
            startActivity(intent);
            vehicleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 matches the scan started in onClick; a cancelled scan leaves the input
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            String result = data.getStringExtra("SCAN_RESULT");
            equipIdInput.setText(result);

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == deleteEquipItem.getId()) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle(getString(R.string.carDel));
            dialog.setMessage(getString(R.string.sureDelCar) + vehicle.idName);
            dialog.setOnConfirmListener(new CarSetNoClickListener(this));
            dialog.show();

        } else if (v.getId() == bindButton.getId()) {

            bindDevice();

        } else if (v.equals(scanButton)) {
            startActivityForResult(new Intent(this, CaptureActivity.class), 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_set_no);
        setActionBarTitle(getString(R.string.carSet));
        vehicle = (VehicleBean.Vehicle) MyApplication.takeExtra(VehicleAdapter.KEY_VEHICLE);
        vehicleAdapter = (VehicleAdapter) MyApplication.takeExtra(VehicleAdapter.KEY_ADAPTER);
        if (vehicle == null) {
            // Started again without the hand-over (the system recreated it): back to the list.
            finish();
            return;
        }
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(vehicle.getLpnoName());
        deleteEquipItem = (SettingItem) findViewById(R.id.delEquip);
        deleteEquipItem.setOnClickListener(this);
        equipIdInput = (EditText) findViewById(R.id.equipIdEdit);
        scanButton = (LinearLayout) findViewById(R.id.quickMarkBtn);
        scanButton.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.bindButton);
        bindButton.setOnClickListener(this);
    }
}
