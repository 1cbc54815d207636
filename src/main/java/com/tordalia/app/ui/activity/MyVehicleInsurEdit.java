/*
 * Turns the insurance JSON into a form and writes each edit back into that same JSON object, so
 * saving posts the loaded fields together with the changes. onCreate builds every box and field
 * first, then fills them through fillFromJson. It attaches the text edit listeners only after
 * that, so the loaded values are in place before any edit is reported. Drop-downs store the
 * selected id under their key, and text fields store their text. Save calls submit, and only the
 * reply named "modInsurProperty" closes the screen with RESULT_OK. Other replies shown through
 * showNetMessage just toast the server's note.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.callback.DateTimeDialog;
import com.tordalia.app.ui.widget.DropDownAdapter;
import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.DropDownListener;
import com.tordalia.app.ui.widget.EditTextListener;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.util.DateUtils;
import com.tordalia.rundong.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the insurance properties of the current car, handed in as "json" (the insurance tab's
 * insurProperty); every change is written into params under its key, and saving sends them with
 * "modInsurProperty". The insurers are those the vehicle file loaded into VehicleDictionary.
 * RESULT_OK tells the vehicle file to reload.
 */
public class MyVehicleInsurEdit extends BaseActivtiy implements EditTextListener, DropDownListener {
	/**
	 * Each text field writes the JSON key of the same stem in onEditTextChanged.
	 */
	private MyEditText vendorPhoneEdit, policyNoEdit, serviceStaffEdit, serviceStaffPhoneEdit, policyDetailEdit, noteEdit;
	private DropDownBox isCurrentBox, insuranceVendorBox;
	TextView startTimeText, dueTimeText;
	/**
	 * Each date text opens its own dialog through a click listener, and each dialog has its own
	 * cancel listener.
	 */
	DateTimeDialog startTimeDialog, dueTimeDialog;
	/**
	 * Created by fillFromJson from the intent extra and replaced by an empty object when parsing
	 * fails. submit posts it whole.
	 */
	JSONObject params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_edit_insurproperty);
		// Requires a current car; calling getLpnoName on a null car throws.
		setActionBarTitle(MyApplication.getCurrentCar().getLpnoName());
		actionBar.disableCarSelect();
		addActionBarRightIcon(R.string.save, new InsurEditClickListener(this));

		isCurrentBox = (DropDownBox) findViewById(R.id.edit_insur_isCurrent);
		isCurrentBox.setDropDownAdapter(new DropDownAdapter(isCurrentBox, VehicleDictionary.IS_CURRENT_KEYS, VehicleDictionary.IS_CURRENT_VALUES));
		isCurrentBox.setOnSelectListener(this);
		insuranceVendorBox = (DropDownBox) findViewById(R.id.edit_insur_insuranceVendor);
		insuranceVendorBox.setDropDownAdapter(new DropDownAdapter(insuranceVendorBox, VehicleDictionary.insuranceCorpIds, VehicleDictionary.insuranceCorpNames));
		insuranceVendorBox.setOnSelectListener(this);
		vendorPhoneEdit = (MyEditText) findViewById(R.id.edit_insur_vendorPhone);
		// Only the two phone fields are switched to phone input.
		vendorPhoneEdit.setEditInputType(InputType.TYPE_CLASS_PHONE);
		policyNoEdit = (MyEditText) findViewById(R.id.edit_insur_policyNo);
		serviceStaffEdit = (MyEditText) findViewById(R.id.edit_insur_serviceStaff);
		serviceStaffPhoneEdit = (MyEditText) findViewById(R.id.edit_insur_serviceStaffPhone);
		serviceStaffPhoneEdit.setEditInputType(InputType.TYPE_CLASS_PHONE);
		policyDetailEdit = (MyEditText) findViewById(R.id.edit_insur_policyDetail);
		noteEdit = (MyEditText) findViewById(R.id.edit_insur_note);
		startTimeText = (TextView) findViewById(R.id.edit_insur_startTime);
		startTimeText.setOnClickListener(new InsurStartTimeClickListener(this));
		startTimeDialog = new DateTimeDialog(this, true, new InsurStartTimeCancelListener(this));
		dueTimeText = (TextView) findViewById(R.id.edit_insur_dueTime);
		dueTimeText.setOnClickListener(new InsurDueTimeClickListener(this));
		dueTimeDialog = new DateTimeDialog(this, true, new InsurDueTimeCancelListener(this));

		// params becomes non-null here, before the text listeners below can write to it.
		fillFromJson(getIntent().getStringExtra("json"));

		vendorPhoneEdit.setEditListener(this);
		policyNoEdit.setEditListener(this);
		serviceStaffEdit.setEditListener(this);
		serviceStaffPhoneEdit.setEditListener(this);
		policyDetailEdit.setEditListener(this);
		noteEdit.setEditListener(this);
	}

	/**
	 * A key missing from the JSON stops filling at that field and leaves params empty, as the
	 * basic editor does.
	 */
	public void fillFromJson(String json) {
		try {
			params = new JSONObject(json);
			VehicleDictionary.selectValue(isCurrentBox, params.getString("isCurrent"));
			VehicleDictionary.selectValue(insuranceVendorBox, params.getString("insuranceVendor"));
			VehicleDictionary.setEditValue(vendorPhoneEdit, params.getString("vendorPhone"));
			VehicleDictionary.setEditValue(policyNoEdit, params.getString("policyNo"));
			// Dates pass through DateUtils.format for display only; this method leaves the raw
			// text in params.
			VehicleDictionary.setTextValue(startTimeText, DateUtils.format(params.getString("startTime")));
			VehicleDictionary.setTextValue(dueTimeText, DateUtils.format(params.getString("dueTime")));
			VehicleDictionary.setEditValue(serviceStaffEdit, params.getString("serviceStaff"));
			VehicleDictionary.setEditValue(serviceStaffPhoneEdit, params.getString("serviceStaffPhone"));
			VehicleDictionary.setEditValue(policyDetailEdit, params.getString("policyDetail"));
			VehicleDictionary.setEditValue(noteEdit, params.getString("note"));
		} catch (JSONException e) {
			// After a failure, params holds only what is edited from here on, so a save sends just
			// those keys.
			params = new JSONObject();
			Toast.makeText(this, "返回数据解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public void submit() {
		// params is posted whole, including keys the user did not change.
		showLoading("", "modInsurProperty");
		requestNet("modInsurProperty", PackagePostData.modInsurProperty(params), null);
	}

	@Override
	public void onEditTextChanged(MyEditText myEditText, String text) {
		try {
			// The sender is matched against each field in turn; a field not listed writes nothing.
			if (myEditText.equals(vendorPhoneEdit)) {
				params.put("vendorPhone", text);
			} else if (myEditText.equals(policyNoEdit)) {
				params.put("policyNo", text);
			} else if (myEditText.equals(serviceStaffEdit)) {
				params.put("serviceStaff", text);
			} else if (myEditText.equals(serviceStaffPhoneEdit)) {
				params.put("serviceStaffPhone", text);
			} else if (myEditText.equals(policyDetailEdit)) {
				params.put("policyDetail", text);
			} else if (myEditText.equals(noteEdit)) {
				params.put("note", text);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(DropDownBox dropDownBox, int index, String name, String id) {
		try {
			if (dropDownBox.equals(isCurrentBox)) {
				// The id is stored rather than the shown name, so an insurer is saved by its id
				// and not its name.
				params.put("isCurrent", id);
			} else if (dropDownBox.equals(insuranceVendorBox)) {
				params.put("insuranceVendor", id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Required by the listener interface. Edits arrive through onEditTextChanged instead, so these
	 * methods stay empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		// Toasts the server's resultNote for any message routed here.
		Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		// Replies to other requests fall through without action.
		if ("modInsurProperty".equals(netMessage.threadName)) {
			Toast.makeText(this, getString(R.string.savesucess), Toast.LENGTH_SHORT).show();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
