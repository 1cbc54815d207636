/*
 * Shows the insurance section of a vehicle's property record as read-only text and opens its edit
 * screen. The owner calls setProperty before the view is created; onCreateView binds the views
 * and, if a record is set, fillData writes each field. fillData maps coded values through
 * VehicleDictionary and dates through DateUtils, and keeps the section as JSON. refresh sends that
 * JSON to MyVehicleInsurEdit, and does nothing until fillData has run.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.bean.VehiclePropertyBean.InsurProperty;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.ui.activity.MyVehicleInsurEdit;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.json.JsonUtils;
import com.tordalia.rundong.R;

public class VehicleInsurInfoFragment extends BaseFragment {

	private TextView isCurrentView;
	private TextView insuranceVendorView;
	private TextView vendorPhoneView;
	private TextView policyNoView;
	private TextView startTimeView;
	private TextView dueTimeView;
	private TextView serviceStaffView;
	private TextView serviceStaffPhoneView;
	private TextView policyDetailView;
	private TextView noteView;
	private VehiclePropertyBean property;
	private String insurJson;

	private void bindViews(View view) {
		isCurrentView = (TextView) view.findViewById(R.id.insur_isCurrent);
		insuranceVendorView = (TextView) view
				.findViewById(R.id.insur_insuranceVendor);
		vendorPhoneView = (TextView) view.findViewById(R.id.insur_vendorPhone);
		policyNoView = (TextView) view.findViewById(R.id.insur_policyNo);
		startTimeView = (TextView) view.findViewById(R.id.insur_startTime);
		dueTimeView = (TextView) view.findViewById(R.id.insur_dueTime);
		serviceStaffView = (TextView) view.findViewById(R.id.insur_serviceStaff);
		serviceStaffPhoneView = (TextView) view
				.findViewById(R.id.insur_serviceStaffPhone);
		policyDetailView = (TextView) view.findViewById(R.id.insur_policyDetail);
		noteView = (TextView) view.findViewById(R.id.insur_note);
	}

	/**
	 * Blank or whitespace-only values show the no_setvalue text, and other values are shown
	 * trimmed; a missing view is skipped, but value must not be null because it is trimmed before
	 * the test.
	 */
	private void setTextOrDefault(TextView tv, String value) {
		if (tv != null) {
			if ("".equals(value.trim())) {
				tv.setText(getActivity().getString(R.string.no_setvalue));
			} else {
				tv.setText(value.trim());
			}
		}
	}

	public void setProperty(VehiclePropertyBean p) {
		property = p;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// Inflated without a parent, so layout_ attributes on the layout's root element are
			// not applied.
			View view = inflater
					.inflate(R.layout.vehicle_insurproperty, null);
			bindViews(view);
			// Without an earlier setProperty nothing is filled and insurJson stays null, so
			// refresh does nothing.
			if (property != null) {
				fillData();
			}
			return view;
	}

	public void fillData() {
		InsurProperty bp = property.detail.insurProperty;
		
		// The section is kept as JSON for refresh, which passes it to the edit screen.
		insurJson = JsonUtils.toJson(bp);

		// Coded values, such as this flag and the vendor id below, are turned into display text
		// through VehicleDictionary before they are shown.
		String isCurrent= VehicleDictionary.lookup(bp.isCurrent, VehicleDictionary.IS_CURRENT_KEYS, VehicleDictionary.IS_CURRENT_VALUES);
		setTextOrDefault(isCurrentView, isCurrent);
		setTextOrDefault(policyNoView, bp.policyNo);
		setTextOrDefault(policyDetailView, bp.policyDetail);
		setTextOrDefault(startTimeView, DateUtils.format(bp.startTime));
		setTextOrDefault(dueTimeView,DateUtils.format(bp.dueTime));
		
		setTextOrDefault(noteView, bp.note);
		setTextOrDefault(serviceStaffView, bp.serviceStaff);
		setTextOrDefault(serviceStaffPhoneView, bp.serviceStaffPhone);
		setTextOrDefault(vendorPhoneView, bp.vendorPhone);
		
		String vendor = VehicleDictionary.lookup(bp.insuranceVendor, VehicleDictionary.insuranceCorpIds, VehicleDictionary.insuranceCorpNames);
		setTextOrDefault(insuranceVendorView, vendor);
	}

	@Override
	public void refresh() {
		if(!TextUtils.isEmpty(insurJson)){
			Intent intent = new Intent(getActivity(),MyVehicleInsurEdit.class);
			intent.putExtra("json", insurJson);
			// Started from the activity, so the result returns to the activity's onActivityResult;
			// code 3 marks the insurance section, next to 1 for basic and 2 for sales.
			getActivity().startActivityForResult(intent, 3);
		}
	}
}
