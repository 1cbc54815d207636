/*
 * Shows the basic section of a vehicle's property record (plate, names, make, engine, fuel,
 * emissions, owner, registration and mileage) and opens its edit screen. It follows the same order
 * as the other property pages: setProperty, then onCreateView binding the views and calling
 * fillData, then refresh launching MyVehcileBasicEdit with the section's JSON. fillData also sets
 * the host MyVehicleDetailActivity's title to the vehicle's idName. It then writes that idName
 * into the application's cached car list and saves the list to preferences.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.bean.VehiclePropertyBean.BasicProperty;
import com.tordalia.app.info.VehicleDictionary;
import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.app.ui.activity.MyVehcileBasicEdit;
import com.tordalia.app.ui.activity.MyVehicleDetailActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.json.JsonUtils;
import com.tordalia.rundong.R;

import java.util.ArrayList;

public class VehilceBaseInfoFragment extends BaseFragment {

	private TextView licensePlateNoView;
	private TextView idNameView;
	private TextView brandNameView;
	private TextView productNameView;
	private TextView styleNameView;
	private TextView colorView;
	private TextView engineDisplacementView;
	private TextView transmissionTypeView;
	private TextView fuelTypeView;
	private TextView emissionStdView;
	private TextView vehicleTypeView;
	private TextView ownerNameView;
	private TextView ownerTelephoneView;
	private TextView produceTimeView;
	private TextView serviceTypeView;
	private TextView registTimeView;
	private TextView registAgencyView;
	private TextView curmileView;
	private String basicJson;
	private VehiclePropertyBean property;

	private void bindViews(View view) {
		licensePlateNoView = (TextView) view.findViewById(R.id.basic_licensePlateNo);
		idNameView = (TextView) view.findViewById(R.id.basic_idName);
		brandNameView = (TextView) view.findViewById(R.id.basic_brandName);
		productNameView = (TextView) view
				.findViewById(R.id.basic_productName);
		styleNameView = (TextView) view.findViewById(R.id.basic_styleName);
		colorView = (TextView) view.findViewById(R.id.basic_color);
		engineDisplacementView = (TextView) view
				.findViewById(R.id.basic_engineDisplacement);

		transmissionTypeView = (TextView) view.findViewById(R.id.basic_transmissionType);
		fuelTypeView = (TextView) view.findViewById(R.id.basic_fuelType);
		emissionStdView = (TextView) view
				.findViewById(R.id.basic_emissionStd);
		vehicleTypeView = (TextView) view.findViewById(R.id.basic_vehicleType);
		ownerNameView = (TextView) view
				.findViewById(R.id.basic_ownerName);
		ownerTelephoneView = (TextView) view.findViewById(R.id.basic_ownerTelephone);
		produceTimeView = (TextView) view.findViewById(R.id.basic_produceTime);
		serviceTypeView = (TextView) view
				.findViewById(R.id.basic_serviceType);
		registTimeView = (TextView) view.findViewById(R.id.basic_registTime);
		registAgencyView = (TextView) view.findViewById(R.id.basic_registAgency);
		curmileView = (TextView) view.findViewById(R.id.basic_curmile);
	}

	/**
	 * Unlike the insurance page's version there is no null check on the view, and value must not
	 * be null because it is trimmed first.
	 */
	private void setTextOrDefault(TextView tv, String value) {
		if ("".equals(value.trim())) {
			tv.setText(getActivity().getString(R.string.no_setvalue));
		} else {
			tv.setText(value.trim());
		}
	}
	
	/**
	 * Formats engine displacement: a blank value shows no_setvalue, a value with "T" after its
	 * first character is shown trimmed, and anything else gets " L". For example, "1.6" shows "1.6
	 * L", "1.4T" stays "1.4T", and "T" alone, found at index 0, becomes "T L".
	 */
	private void setFuelTextOrDefault(TextView tv, String value) {
		if ("".equals(value.trim())) {
			tv.setText(getActivity().getString(R.string.no_setvalue));
		} else if (value.trim().indexOf("T") > 0){
			tv.setText(value.trim());
		} else {
			tv.setText(value.trim() + " L");
		}
	}

	public void setProperty(VehiclePropertyBean p) {
		property = p;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater
					.inflate(R.layout.vehicle_basicproperty, null);
			bindViews(view);
			// Without setProperty first the view stays empty, and refresh does nothing because
			// basicJson is null.
			if (property != null) {
				fillData();
			}
			return view;
	}

	public void fillData() {
		BasicProperty cb = property.detail.basicProperty;
		
		// JSON copy of the section, handed to the edit screen by refresh.
		basicJson = JsonUtils.toJson(cb);

		String lpno = cb.licensePlateNo;
		// idName becomes the host's action bar title as received, without the blank default; the
		// host must be a MyVehicleDetailActivity for that cast to hold.
		String idName = cb.idName;
		((MyVehicleDetailActivity)getActivity()).setActionBarTitle(idName);
		// The plate is set directly, so a blank plate shows blank instead of the no_setvalue text.
		licensePlateNoView.setText(lpno);
		// Runs on every fill, so the cached car list and preferences pick up the idName each time
		// this section is shown.
		saveCarIdName(lpno, idName);
		setTextOrDefault(idNameView, idName);
		setTextOrDefault(brandNameView, cb.brandName);
		setTextOrDefault(productNameView,cb.productName);
		setTextOrDefault(styleNameView,cb.styleName);
		setTextOrDefault(colorView, cb.color);
		
		// Engine displacement goes through the fuel formatter to get its unit.
		setFuelTextOrDefault(engineDisplacementView, cb.engineDisplacement);
		
		String strTransmission = VehicleDictionary.lookup(cb.transmissionType, VehicleDictionary.TRANSMISSION_KEYS, VehicleDictionary.TRANSMISSION_VALUES);
		setTextOrDefault(transmissionTypeView, strTransmission);

		
		String fuelType = VehicleDictionary.lookup(cb.fuelType, VehicleDictionary.FUEL_TYPE_KEYS, VehicleDictionary.FUEL_TYPE_VALUES);
		setTextOrDefault(fuelTypeView, fuelType);
		
		String emissionStd = VehicleDictionary.lookup(cb.emissionStd, VehicleDictionary.EMISSION_STD_KEYS, VehicleDictionary.EMISSION_STD_VALUES);
		setTextOrDefault(emissionStdView, emissionStd);
		
		setTextOrDefault(produceTimeView, DateUtils.format(cb.produceTime));
		
		String vehicleType = VehicleDictionary.lookup(cb.vehicleType, VehicleDictionary.VEHICLE_TYPE_KEYS, VehicleDictionary.VEHICLE_TYPE_VALUES);
		setTextOrDefault(vehicleTypeView, vehicleType);
		
		setTextOrDefault(ownerNameView, cb.ownerName);
		setTextOrDefault(ownerTelephoneView, cb.ownerTelephone);
		
		setTextOrDefault(registTimeView, DateUtils.format(cb.registTime));
		setTextOrDefault(registAgencyView, cb.registAgency);
		
		// Appending the unit means the text is never blank, so this field never shows the
		// no_setvalue text.
		setTextOrDefault(curmileView, cb.displayDistance+" 公里");
		
		String serviceType = VehicleDictionary.lookup(cb.serviceType, VehicleDictionary.SERVICE_TYPE_KEYS, VehicleDictionary.SERVICE_TYPE_VALUES);
		setTextOrDefault(serviceTypeView, serviceType);
	}
	
	/**
	 * Updates idName on the first cached car whose plate equals lpno, then writes the whole cached
	 * list as JSON under "mycars", whether or not a car matched. Each cached car's lpno must be
	 * non-null, since equals is called on it.
	 */
	private void saveCarIdName(String lpno, String idName) {
		ArrayList<CarInfo> cars = MyApplication.getCarCache().cars;
		for (CarInfo c : cars) {
			if (c.lpno.equals(lpno)) {
				c.idName = idName;
				break;
			}
		}
		SharedPreferences pf = UserPrefs.getDefaultPreferences(getActivity());
		SharedPreferences.Editor editor = pf.edit();
		editor.putString("mycars", JsonUtils.toJson(cars));
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	@Override
	public void refresh() {
		if(!TextUtils.isEmpty(basicJson)){
			Intent intent = new Intent(getActivity(),MyVehcileBasicEdit.class);
			intent.putExtra("json", basicJson);
			// Request code 1 marks the basic section in the activity's onActivityResult.
			getActivity().startActivityForResult(intent, 1);
		}
	}
}
