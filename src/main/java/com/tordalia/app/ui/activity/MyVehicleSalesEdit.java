/*
 * Turns the sale JSON into a form and writes each edit back into that same JSON object, so saving
 * posts the loaded fields with the changes. onCreate builds the fields, the sale time dialog and
 * the loan drop-down, fills them through fillFromJson, and attaches the text edit listeners only
 * afterwards. The loan drop-down stores the selected id under "payByLoan", and text fields store
 * their text. Save calls submit, and only the "modSalesProperty" reply closes the screen with
 * RESULT_OK. Other replies through showNetMessage just toast the server's note.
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

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the sale properties of the current car, handed in as "json" (the sale tab's
 * salesProperty); every change is written into params under its key, and saving sends them with
 * "modSalesProperty". RESULT_OK tells the vehicle file to reload.
 */
public class MyVehicleSalesEdit extends BaseActivtiy implements EditTextListener, DropDownListener {
	/**
	 * Each field writes the JSON key of its own stem in onEditTextChanged.
	 */
	private MyEditText salerVendorEdit, salerPhoneEdit, salerStaffEdit, salerStaffPhoneEdit, saleContractNoEdit;
	private DropDownBox payByLoanBox;
	TextView saleTimeText;
	DateTimeDialog salesTimeDialog;
	String now;
	/**
	 * Created by fillFromJson and replaced by an empty object when parsing fails. submit posts it
	 * whole.
	 */
	JSONObject params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_edit_salesproperty);
		// Requires a current car; calling getLpnoName on a null car throws.
		setActionBarTitle(MyApplication.getCurrentCar().getLpnoName());
		actionBar.disableCarSelect();
		addActionBarRightIcon(R.string.save, new SalesEditClickListener(this));
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based and is passed as is, so DateUtils.formatDate receives the
		// year, the zero-based month and the day.
		now = DateUtils.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		salerVendorEdit = (MyEditText) findViewById(R.id.edit_sales_salerVendor);
		salerPhoneEdit = (MyEditText) findViewById(R.id.edit_sales_salerPhone);
		// Only the two phone fields are switched to phone input.
		salerPhoneEdit.setEditInputType(InputType.TYPE_CLASS_PHONE);
		salerStaffEdit = (MyEditText) findViewById(R.id.edit_sales_salerStaff);
		salerStaffPhoneEdit = (MyEditText) findViewById(R.id.edit_sales_salerStaffPhone);
		salerStaffPhoneEdit.setEditInputType(InputType.TYPE_CLASS_PHONE);
		saleContractNoEdit = (MyEditText) findViewById(R.id.edit_sales_saleContractNo);
		saleTimeText = (TextView) findViewById(R.id.edit_sales_saleTime);
		saleTimeText.setOnClickListener(new SalesTimeClickListener(this));
		salesTimeDialog = new DateTimeDialog(this, true, new SalesTimeCancelListener(this));
		payByLoanBox = (DropDownBox) findViewById(R.id.edit_sales_payByLoan);
		payByLoanBox.setDropDownAdapter(new DropDownAdapter(payByLoanBox, VehicleDictionary.PAY_BY_LOAN_KEYS, VehicleDictionary.PAY_BY_LOAN_VALUES));
		payByLoanBox.setOnSelectListener(this);

		// params becomes non-null here, before the text listeners below can write to it.
		fillFromJson(getIntent().getStringExtra("json"));

		salerVendorEdit.setEditListener(this);
		salerPhoneEdit.setEditListener(this);
		salerStaffEdit.setEditListener(this);
		salerStaffPhoneEdit.setEditListener(this);
		saleContractNoEdit.setEditListener(this);
	}

	/**
	 * A key missing from the JSON stops filling at that field and leaves params empty, as the
	 * basic editor does.
	 */
	public void fillFromJson(String json) {
		try {
			params = new JSONObject(json);
			VehicleDictionary.setEditValue(salerVendorEdit, params.getString("salerVendor"));
			VehicleDictionary.setEditValue(salerPhoneEdit, params.getString("salerPhone"));
			VehicleDictionary.setEditValue(salerStaffEdit, params.getString("salerStaff"));
			VehicleDictionary.setEditValue(salerStaffPhoneEdit, params.getString("salerStaffPhone"));
			// The sale time is reformatted for display only; params keeps the raw text.
			VehicleDictionary.setTextValue(saleTimeText, DateUtils.format(params.getString("saleTime")));
			VehicleDictionary.setEditValue(saleContractNoEdit, params.getString("saleContractNo"));
			VehicleDictionary.selectValue(payByLoanBox, params.getString("payByLoan"));
		} catch (JSONException e) {
			// From here on, params holds only later edits, so a save sends just those keys.
			params = new JSONObject();
			Toast.makeText(this, "返回数据解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public void submit() {
		// params is posted whole, including keys the user did not change.
		showLoading("", "modSalesProperty");
		requestNet("modSalesProperty", PackagePostData.modSalesProperty(params), null);
	}

	@Override
	public void onEditTextChanged(MyEditText myEditText, String text) {
		try {
			// The sender is matched against each field in turn; a field not listed writes nothing.
			if (myEditText.equals(salerVendorEdit)) {
				params.put("salerVendor", text);
			} else if (myEditText.equals(salerPhoneEdit)) {
				params.put("salerPhone", text);
			} else if (myEditText.equals(salerStaffEdit)) {
				params.put("salerStaff", text);
			} else if (myEditText.equals(salerStaffPhoneEdit)) {
				params.put("salerStaffPhone", text);
			} else if (myEditText.equals(saleContractNoEdit)) {
				params.put("saleContractNo", text);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(DropDownBox dropDownBox, int index, String name, String id) {
		try {
			if (dropDownBox.equals(payByLoanBox)) {
				// Stores the id of the chosen option, not its shown name.
				params.put("payByLoan", id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Required by the listener interface. Edits arrive through onEditTextChanged, so these methods
	 * stay empty.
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
		if ("modSalesProperty".equals(netMessage.threadName)) {
			Toast.makeText(this, getString(R.string.savesucess), Toast.LENGTH_SHORT).show();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
