/*
 * Adds a vehicle to the user's account from a form. Brand, model, style and fuel type come from
 * chained dialogs, and the VIN can be typed or filled from a scan result. Each dialog callback
 * stores a display name in its field and an id in a field of this activity. Choosing a brand
 * clears the model and style, and choosing a model clears the style, so the ids stay consistent.
 * submitVehicle checks the fields in a fixed order and posts the vehicle. A success adds it to an
 * adapter shared through the application, then sends a second request with the new object id, and
 * the reply to that finishes the activity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.VehicleAdapter;
import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.RegisterBean;
import com.tordalia.app.bean.VehicleBean.Vehicle;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.BrandSelectDialog;
import com.tordalia.app.ui.callback.CarModel;
import com.tordalia.app.ui.callback.CarModelDialog;
import com.tordalia.app.ui.callback.FuelTypeDialog;
import com.tordalia.app.ui.callback.ItemSelectedListener;
import com.tordalia.app.ui.callback.ListItem;
import com.tordalia.app.ui.callback.ListItemListener;
import com.tordalia.app.ui.callback.ModelSelectListener;
import com.tordalia.app.ui.callback.SelectionItem;
import com.tordalia.app.ui.callback.BrandSelectListener;
import com.tordalia.app.ui.callback.VehicleDialog;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;
import com.google.zxing.client.android.CaptureActivity;

public class CarAddActivity extends BaseActivtiy implements View.OnClickListener, ItemSelectedListener, ModelSelectListener, BrandSelectListener, ListItemListener {
    private LinearLayout     quickMarkLayout, explainLayout;
    private Button           addButton, skipButton;
    private EditText         lpnoEdit, brandEdit, idNameEdit, vinEdit, modelEdit, styleEdit, fuelTypeEdit;
    /**
     * Ids captured by the dialog callbacks. Null or empty means nothing is chosen yet, and
     * submitVehicle refuses to post until all four are set.
     */
    private String           brandId, productId, styleId, oilTypeId;
    String vehicleType, vehicleUsage;

    /**
     * Shared list adapter taken from the application in onCreate. A successful add updates it
     * directly, so the list appears changed without reloading.
     */
    private VehicleAdapter vehicleListAdapter;

    /**
     * Checks plate, brand, model, style, fuel type and VIN in that order and shows only the first
     * failure. The request goes out only when every check passes.
     */
    private void submitVehicle() {
        if (TextUtils.isEmpty(lpnoEdit.getText().toString())) {
            showMessageOnUi(getResources().getString(R.string.vehicleIdnotnull) + "!");
        } else if (TextUtils.isEmpty(brandId)) {
            showMessageOnUi(getResources().getString(R.string.selectCarBrand));
        } else if (TextUtils.isEmpty(productId)) {
            showMessageOnUi(getResources().getString(R.string.selectCarStyle));
        } else if (TextUtils.isEmpty(styleId)) {
            showMessageOnUi(getResources().getString(R.string.selectCarType));
        } else if (TextUtils.isEmpty(oilTypeId)) {
            showMessageOnUi(getResources().getString(R.string.selectOilType));
        } else if (TextUtils.isEmpty(vinEdit.getText().toString().trim())) {
            showMessageOnUi(getResources().getString(R.string.selectCarNum));
        } else if (!StringUtils.isValidVin(vinEdit.getText().toString().trim())) {
            showMessageOnUi(getResources().getString(R.string.vinerror));
        } else if(vinEdit.getText().toString().trim().length() != 17){
            showMessageOnUi(getResources().getString(R.string.vin_length_error));
        }else {
            showLoading("", "addVehicle");
            // The VIN is sent trimmed, as it was validated. The "" argument fills a parameter this
            // form has no input for.
            requestNet("addVehicle", PackagePostData.addVehicle(lpnoEdit.getText().toString(), brandId, idNameEdit.getText().toString(), vinEdit.getText().toString().trim(),
                    productId, oilTypeId, "", vehicleType, vehicleUsage, MyApplication.getCarCache().userId, styleId), RegisterBean.class);
        }
    }

    /**
     * The model and style depend on the brand, so both ids and texts are cleared, forcing them to
     * be chosen again.
     */
    @Override
    public void onBrandSelected(BrandBean.Brand brand) {
        brandEdit.setText(brand.name);
        brandId = brand.id;
        modelEdit.setText("");
        productId = "";
        styleId = "";
        styleEdit.setText("");
    }

    /**
     * The style depends on the model, so only the style is cleared; the brand stays.
     */
    @Override
    public void onItemSelected(SelectionItem selectedItem) {
        modelEdit.setText(selectedItem.name);
        productId = selectedItem.code;
        styleId = "";
        styleEdit.setText("");
    }

    @Override
    public void onStyleSelected(CarModel selectedModel) {
        styleEdit.setText(selectedModel.name);
        styleId = selectedModel.id;
    }

    @Override
    public void onItemSelected(ListItem selectedItem) {
        fuelTypeEdit.setText(selectedItem.label);
        oilTypeId = selectedItem.value;
    }

    /**
     * Second step after a successful add, keyed to the new vehicle's objId. Its response arrives
     * under the "initVehicleServiceDef" tag.
     */
    public void initServiceDef(String objid) {
        requestNet("initVehicleServiceDef", PackagePostData.initVehicleServiceDef(objid, "", ""), RegisterBean.class);
    }

    @Override
    public void onNetSuccess(OFNetMessage message) {
        final String tagName = message.threadName;
        if ("addVehicle".equals(tagName)) {
            RegisterBean vehicleBean = (RegisterBean) message.responsebean;
            // A result of 0 is treated as success; otherwise the server's resultNote is shown and
            // the form stays open.
            if (vehicleBean.result == 0) {
                showMessageOnUi(getResources().getString(R.string.addSucc));
                // The list entry is built from the form text and the returned objId, with isbind
                // "0", then pushed into the shared adapter and redrawn.
                Vehicle vehicle = new Vehicle();
                vehicle.objId = vehicleBean.detail.objId;
                vehicle.idName = idNameEdit.getText().toString();
                vehicle.isbind = "0";
                vehicle.lpno = lpnoEdit.getText().toString();
                vehicleListAdapter.addVehicle(vehicle);
                vehicleListAdapter.notifyDataSetChanged();
                initServiceDef(vehicleBean.detail.objId);
            } else {
                showMessageOnUi(vehicleBean.resultNote);
            }
        } else if ("initVehicleServiceDef".equals(tagName)) {
            // The activity finishes right away. The broadcast goes out 5000 ms later from a
            // Handler that still holds this activity.
            finish();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    CarAddActivity.this.sendBroadcast(new Intent("com.tordalia.rundong.cars.receiver"));
                }
            }, 5000);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 matches the request code used when the scanner is started from onClick. The scanned
        // text goes into the VIN field unchecked; submitVehicle validates it later.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String barCode = intent.getStringExtra("SCAN_RESULT");
            vinEdit.setText(barCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_add);
        findViewById(R.id.actionbar).setVisibility(View.VISIBLE);
        setActionBarTitle(getString(R.string.addvehicle_title));
        findViewById(R.id.topImage).setVisibility(View.INVISIBLE);
        // The adapter must have been stored under VehicleAdapter.KEY before launch; onNetSuccess
        // uses it on a successful add.
        vehicleListAdapter = (VehicleAdapter) MyApplication.takeExtra(VehicleAdapter.KEY);

        lpnoEdit = (EditText) findViewById(R.id.et_lpno);
        brandEdit = (EditText) findViewById(R.id.tv_brand);
        brandEdit.setOnClickListener(this);
        idNameEdit = (EditText) findViewById(R.id.et_idName);
        vinEdit = (EditText) findViewById(R.id.et_vin);
        modelEdit = (EditText) findViewById(R.id.et_model);
        modelEdit.setOnClickListener(this);
        styleEdit = (EditText) findViewById(R.id.et_styleId);
        styleEdit.setOnClickListener(this);
        fuelTypeEdit = (EditText) findViewById(R.id.fueltype);
        fuelTypeEdit.setOnClickListener(this);


        quickMarkLayout = (LinearLayout) findViewById(R.id.quickMarkBtn);
        quickMarkLayout.setOnClickListener(this);
        explainLayout = (LinearLayout) findViewById(R.id.explain);
        explainLayout.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setVisibility(View.GONE);
        findViewById(R.id.viewBrond).setVisibility(View.GONE);
    }

    /**
     * Model selection only needs brandId to be non-null, while style selection needs both brandId
     * and productId to be non-empty. After a brand change, the cleared productId therefore blocks
     * the style dialog until a model is picked again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == brandEdit.getId()) {
            BrandSelectDialog dialog = new BrandSelectDialog(this);
            dialog.setOnBrandSelectedListener(this);
            dialog.show();
        } else if (v.getId() == modelEdit.getId()) {
            if (brandId != null) {
                VehicleDialog dialog = new VehicleDialog(this, brandId);
                dialog.setListener(this);
                dialog.show();
            } else {
                showMessageOnUi(getResources().getString(R.string.selectBrand));
            }
        } else if (v.getId() == styleEdit.getId()) {
            if (StringUtils.isEmpty(brandId)) {
                showMessageOnUi(getResources().getString(R.string.selectBrand));
            } else if (StringUtils.isEmpty(productId)) {
                showMessageOnUi(getResources().getString(R.string.selectType));
            } else {
                CarModelDialog dialog = new CarModelDialog(this, productId);
                dialog.setOnModelSelectedListener(this);
                dialog.show();
            }
        } else if(v.getId() == fuelTypeEdit.getId()){
            FuelTypeDialog fuelTypeDialog = new FuelTypeDialog(this, getResources().getString(R.string.selectOilType));
            fuelTypeDialog.setListener(this);
            fuelTypeDialog.show();
        }
        else if (v.getId() == addButton.getId()) {
            submitVehicle();
        }else if (v.equals(quickMarkLayout)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, 100);
        }else if(v.equals(explainLayout)){
            Intent i = new Intent(this, AppHelpActivity.class);
            // Opens the help screen with page key "1".
            i.putExtra("requested_page_key", "1");
            startActivity(i);
        }

    }

}
