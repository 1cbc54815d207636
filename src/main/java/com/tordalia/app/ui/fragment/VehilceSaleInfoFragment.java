/*
 * Shows the sales section of a vehicle's property record (dealer, staff, phones, sale date,
 * contract number and loan flag) and opens its edit screen. As on the other property pages,
 * setProperty must come before onCreateView for fillData to run. refresh launches
 * MyVehicleSalesEdit with the section's JSON only after that.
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
import com.tordalia.app.bean.VehiclePropertyBean.SalesProperty;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.ui.activity.MyVehicleSalesEdit;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.json.JsonUtils;
import com.tordalia.rundong.R;

public class VehilceSaleInfoFragment extends BaseFragment {

	private TextView salerVendorView;
	private TextView salerPhoneView;
	private TextView salerStaffView;
	private TextView salerStaffPhoneView;
	private TextView saleTimeView;
	private TextView saleContractNoView;
	private TextView payByLoanView;
	private VehiclePropertyBean property;
	private String salesJson;

	private void bindViews(View view) {
		salerVendorView = (TextView) view.findViewById(R.id.sales_salerVendor);
		salerPhoneView = (TextView) view.findViewById(R.id.sales_salerPhone);
		salerStaffView = (TextView) view.findViewById(R.id.sales_salerStaff);
		salerStaffPhoneView = (TextView) view
				.findViewById(R.id.sales_salerStaffPhone);
		saleTimeView = (TextView) view.findViewById(R.id.sales_saleTime);
		saleContractNoView = (TextView) view
				.findViewById(R.id.sales_saleContractNo);
		payByLoanView = (TextView) view.findViewById(R.id.sales_payByLoan);
	}

	/**
	 * Blank values show no_setvalue and others are shown trimmed; neither the view nor the value
	 * is checked, so both must be non-null.
	 */
	private void setTextOrDefault(TextView tv, String value) {
		if ("".equals(value.trim())) {
			tv.setText(getActivity().getString(R.string.no_setvalue));
		} else {
			tv.setText(value.trim());
		}
	}

	public void setProperty(VehiclePropertyBean p) {
		property = p;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// Inflated without a parent, so the root's layout_ attributes are not applied.
			View view = inflater.inflate(R.layout.vehicle_salesproperty, null);
			bindViews(view);
			// Filled only if setProperty ran before the view was built; otherwise salesJson stays
			// null and refresh does nothing.
			if (property != null) {
				fillData();
			}
			return view;
	}

	public void fillData() {
		SalesProperty sp = property.detail.salesProperty;

		// JSON copy of the section, handed to the edit screen by refresh.
		salesJson = JsonUtils.toJson(sp);
		
		setTextOrDefault(salerVendorView, sp.salerVendor);
		setTextOrDefault(salerPhoneView, sp.salerPhone);
		setTextOrDefault(salerStaffView, sp.salerStaff);
		setTextOrDefault(salerStaffPhoneView, sp.salerStaffPhone);
		
		setTextOrDefault(saleTimeView, DateUtils.format(sp.saleTime));
		
		// payByLoan is a code mapped to display text through VehicleDictionary.
		String payByLoan = VehicleDictionary.lookup(sp.payByLoan, VehicleDictionary.PAY_BY_LOAN_KEYS, VehicleDictionary.PAY_BY_LOAN_VALUES);
		setTextOrDefault(payByLoanView, payByLoan);
		
		setTextOrDefault(saleContractNoView, sp.saleContractNo);
	}
	
	@Override
	public void refresh() {
		if(!TextUtils.isEmpty(salesJson)){
			Intent intent = new Intent(getActivity(),MyVehicleSalesEdit.class);
			intent.putExtra("json", salesJson);
			// Started from the activity, so the activity's onActivityResult receives the result
			// under request code 2.
			getActivity().startActivityForResult(intent, 2);
		}
	}
}
