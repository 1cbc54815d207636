/*
 * Wiring: onCreateView connects the three buttons to onClick, and onActivityCreated casts the
 * activity to RegisterInfoProvider and shows its plate, so the activity must implement that
 * interface. The scan button starts the zxing CaptureActivity, and a successful scan's text
 * replaces the device field. bindDevice validates and sends the request through BaseFragment; only
 * a successful reply on that thread ends the page, while a nonzero result just toasts the server's
 * note and leaves the user here to retry or finish.
 */
package com.tordalia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.util.RegisterInfoProvider;
import com.tordalia.rundong.R;

/**
 * Last register page: binds a terminal device, typed or scanned, to the vehicle added on page 1
 * ("bindDeviceVehicle", as the vehicle screen does). Binding or finishing without it ends the
 * registration and hands the account name and password back to the login screen.
 */
public class BindingVehicleFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Request code used to recognise the scanner's reply in onActivityResult.
	 */
	private static final int REQUEST_SCAN = 100;

	private TextView plateText;
	private EditText deviceInput;
	private View scanButton;
	private Button bindButton;
	private Button finishButton;
	/**
	 * Set in onActivityCreated; bindDevice and finishRegister read the vehicle, account and
	 * password from it.
	 */
	RegisterInfoProvider host;

	public static BindingVehicleFragment newInstance() {
		BindingVehicleFragment fragment = new BindingVehicleFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.register_binding, container, false);
		plateText = (TextView) view.findViewById(R.id.txt_binding_plate);
		deviceInput = (EditText) view.findViewById(R.id.et_binding_device);
		scanButton = view.findViewById(R.id.btn_binding_scan);
		scanButton.setOnClickListener(this);
		bindButton = (Button) view.findViewById(R.id.btn_binding_bind);
		bindButton.setOnClickListener(this);
		finishButton = (Button) view.findViewById(R.id.btn_binding_finish);
		finishButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException if the hosting activity does not implement
		// RegisterInfoProvider.
		host = (RegisterInfoProvider) getActivity();
		plateText.setText(host.getPlateNo());
	}

	final void bindDevice() {
		String deviceId = deviceInput.getText().toString().trim();
		// The vehicle is checked first, so without a vehicle from page 1 the user is told to add a
		// car even if a device id was typed.
		if (TextUtils.isEmpty(host.getVehicleId())) {
			Toast.makeText(getActivity(), R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(deviceId)) {
			Toast.makeText(getActivity(), R.string.inputCarId, Toast.LENGTH_SHORT).show();
		} else {
			hideKeyboard();
			showLoading(getString(R.string.pleaseWait), "bindDeviceVehicle");
			// No response bean class is passed; onNetSuccess only checks the thread name and
			// showNetMessage reads rjson.
			requestNet("bindDeviceVehicle", PackagePostData.bindDeviceVehicle(deviceId, host.getVehicleId()), null);
		}
	}

	/**
	 * Ends the registration; the login screen fills in the new account from the extras.
	 */
	final void finishRegister() {
		Intent intent = new Intent();
		// The extra key spellings must match what the receiving screen reads.
		intent.putExtra("loginName", host.getAccount());
		intent.putExtra("passWord", host.getPassword());
		// The result is set before finish so the caller's onActivityResult receives RESULT_OK with
		// these extras.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(bindButton)) {
			bindDevice();
		} else if (v.equals(finishButton)) {
			finishRegister();
		} else if (v.equals(scanButton)) {
			// Started from the fragment, not the activity, so the result is delivered to this
			// fragment's onActivityResult.
			startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_SCAN);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan leaves the field unchanged; a successful one overwrites whatever was
		// typed.
		if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
			deviceInput.setText(data.getStringExtra("SCAN_RESULT"));
		}
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		Toast.makeText(getActivity(), netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		// Replies on other thread names are ignored.
		if ("bindDeviceVehicle".equals(netMessage.threadName)) {
			Toast.makeText(getActivity(), R.string.bindSuss, Toast.LENGTH_SHORT).show();
			// A successful bind ends the registration the same way as the finish button.
			finishRegister();
		}
	}
}
