/*
 * Collects a new vehicle's data (plate, owner, a VIN typed or scanned, and brand, model, style and
 * fuel type picked from dialogs) and registers it with the server. The pickers cascade: the model
 * dialog is built for the chosen brand and the style dialog for the chosen model. A new higher
 * pick therefore clears the lower picks and their cached dialogs, and a style pick resets the fuel
 * type. submit validates the form and sends an "addVehicle" request; on success onNetSuccess
 * stores the new vehicle id and plate on the host, turns the pager and sends
 * "initVehicleServiceDef". Buttons and host values are set up in onActivityCreated, after
 * onCreateView has bound the views.
 */
package com.tordalia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.RegisterBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.AppHelpActivity;
import com.tordalia.app.ui.base.BaseFragment;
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
import com.tordalia.app.util.RegisterInfoProvider;
import com.tordalia.app.util.StringUtils;
import com.tordalia.rundong.R;
import com.google.zxing.client.android.CaptureActivity;

/**
 * Vehicle registration page inside a ViewPager. "Skip" and a successful add move to page 2.
 */
public class VehicleInfoFragment extends BaseFragment implements View.OnClickListener {

	private EditText plateNoInput;
	private EditText ownerInput;
	private Button addButton;
	EditText brandInput;

	EditText modelInput;
	VehicleDialog modelDialog;
	CarModelDialog styleDialog;
	EditText vinInput;
	EditText styleInput;
	EditText fuelTypeInput;
	private LinearLayout quickMarkLayout;
	private LinearLayout helpLayout;
	private ViewPager pager;
	private BrandSelectDialog brandDialog;
	private FuelTypeDialog fuelTypeDialog;
	private Button skipButton;

	/**
	 * Codes and ids of the current picks, sent by submit, while the matching inputs show display
	 * names; each stays null until its dialog returns a choice.
	 */
	String brand;
	String model;
	String fuelType;
	String style;
	String vehicleCategory;
	String vehicleUse;
	String hostCode;
	String hostName;
	/**
	 * The hosting activity, which supplies corp and dept ids and receives the new vehicle id and
	 * plate.
	 */
	RegisterInfoProvider host;

	public static VehicleInfoFragment newInstance() {
		VehicleInfoFragment fragment = new VehicleInfoFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vehicle_add, container, false);
		plateNoInput = (EditText) view.findViewById(R.id.et_lpno);
		brandInput = (EditText) view.findViewById(R.id.tv_brand);
		brandInput.setOnClickListener(this);
		ownerInput = (EditText) view.findViewById(R.id.et_idName);
		vinInput = (EditText) view.findViewById(R.id.et_vin);
		modelInput = (EditText) view.findViewById(R.id.et_model);
		modelInput.setOnClickListener(this);
		styleInput = (EditText) view.findViewById(R.id.et_styleId);
		styleInput.setOnClickListener(this);
		fuelTypeInput = (EditText) view.findViewById(R.id.fueltype);
		fuelTypeInput.setOnClickListener(this);
		quickMarkLayout = (LinearLayout) view.findViewById(R.id.quickMarkBtn);
		quickMarkLayout.setOnClickListener(this);
		helpLayout = (LinearLayout) view.findViewById(R.id.explain);
		helpLayout.setOnClickListener(this);
		addButton = (Button) view.findViewById(R.id.btn_add);
		skipButton = (Button) view.findViewById(R.id.btn_skip);
		// Looked up in the activity's view tree, not this fragment's, so the activity layout must
		// already contain R.id.pager when this view is created.
		pager = (ViewPager)getActivity().findViewById(R.id.pager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement RegisterInfoProvider or this cast throws.
		host = (RegisterInfoProvider)getActivity();
		hostCode = host.getHostCode();
		hostName = host.getHostName();
		// Posted to the view's message queue, so the focus request runs after the current setup
		// work instead of during it.
		vinInput.post(new Runnable() {
			@Override
			public void run() {
				vinInput.requestFocusFromTouch();
			}
		});
		initBrandDialog();
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(2);
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Checks run in order and only the first failure is reported. The VIN is trimmed for
	 * validation and sent trimmed.
	 */
	final void submit() {
		// Plate and owner are sent as typed, untrimmed; only the plate must be non-empty, and the
		// owner may be blank.
		if (TextUtils.isEmpty(plateNoInput.getText().toString())) {
			Toast.makeText(getActivity(), "请输入车牌号!", Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(brand)) {
			Toast.makeText(getActivity(), "请选择车辆品牌！", Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(model)) {
			Toast.makeText(getActivity(), "请选择车辆型号！", Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(style)) {
			Toast.makeText(getActivity(), "请选择车款！", Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(fuelType)) {
			Toast.makeText(getActivity(), "请选择燃油类型！", Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(vinInput.getText().toString()
				.trim())) {
			Toast.makeText(getActivity(), getResources().getString(
					R.string.selectCarNum), Toast.LENGTH_LONG).show();
		} else if (!StringUtils.isValidVin(vinInput.getText().toString()
				.trim())) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.vinerror), Toast.LENGTH_LONG).show();
		} else if ( vinInput.getText().toString().trim().length() !=17 ){
			// Reached only when isValidVin accepted the VIN, so a VIN that passes that check but
			// is not exactly 17 characters long is still rejected here.
			Toast.makeText(getActivity(),
					getResources().getString(R.string.vin_length_error), Toast.LENGTH_LONG).show();
		} else {
			// The tag "addVehicle" is also the request name, which onNetSuccess compares against
			// threadName to pick out this response.
			showLoading("", "addVehicle");
			
			requestNet("addVehicle",PackagePostData.addVehicle(plateNoInput.getText().toString(), brand, ownerInput.getText().toString(), vinInput.getText().toString().trim(), model, fuelType, host.getCorpId(), vehicleUse, vehicleCategory, host.getDeptId(),style), RegisterBean.class);
		}

	}

	private void initBrandDialog() {
		// Built once; later calls keep the same dialog and listener.
		if (brandDialog == null) {
			brandDialog = new BrandSelectDialog(getActivity());
			brandDialog.setOnBrandSelectedListener(new BrandSelectListener() {
				@Override
				public void onBrandSelected(BrandBean.Brand company) {
					// brand keeps the id for the request and for the model dialog, while the field
					// shows the name.
					brand = company.id;
					brandInput.setText(company.name);
					// Another brand has other models and styles: both are picked again.
					modelDialog = null;
					model = null;
					modelInput.setText("");
					styleDialog = null;
					style = null;
					styleInput.setText("");
				}
			});
		}
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		Toast.makeText(getActivity(),
				netMessage.responsebean.resultNote, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		// Both requests declare RegisterBean.class as the response type, so this cast fits either
		// one.
		RegisterBean bean = (RegisterBean)netMessage.responsebean;
		
		// A non-zero result from either request shows the server note; a successful
		// initVehicleServiceDef does nothing further.
		if (bean.result == 0) {
			if("addVehicle".equals(netMessage.threadName)){
				Toast.makeText(getActivity(), "添加成功！", Toast.LENGTH_SHORT).show();
				pager.setCurrentItem(2);
				hideKeyboard();
				// The id must be stored on the host before initServiceDef, which reads it back
				// through host.getVehicleId().
				host.setVehicleId(bean.detail.objId);
				host.setLicensePlate(plateNoInput.getText().toString());
				pager.getAdapter().notifyDataSetChanged();
				initServiceDef();
			}
		} else {
			Toast.makeText(getActivity(),
					bean.resultNote, Toast.LENGTH_SHORT).show();
		}
	}

	public void initServiceDef() {
		requestNet("initVehicleServiceDef",
				PackagePostData.initVehicleServiceDef(host.getVehicleId(),host.getCorpId(),
						host.getDeptId()), RegisterBean.class);
	}

	/**
	 * Request code for the scanner started from onClick; onActivityResult matches it.
	 */
	private static final int REQUEST_SCAN = 100;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN) {
			if (resultCode == Activity.RESULT_OK) {
				// The scanned text replaces the VIN field as is; submit trims it before checking
				// and sending.
				String scanResult = data.getStringExtra("SCAN_RESULT");
				vinInput.setText(scanResult);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by identity; the brand/model chain and the style/fuel/help/scan
		// chain are separate if statements, but a clicked view matches at most one branch across
		// both.
		if (v.equals(brandInput)) {
			brandDialog.show();
		} else if (v.equals(modelInput)) {
			// Only null counts as missing here, while the style branch below also treats an empty
			// brand as missing.
			if (this.brand != null ) {
				// The dialog is built once for the brand chosen at that moment; a brand change drops
				// it.
				if(modelDialog == null){
					modelDialog = new VehicleDialog(getActivity(),this.brand);
					modelDialog.setListener(new ItemSelectedListener() {

						@Override
						public void onItemSelected(SelectionItem m) {
							modelInput.setText(m.name);
							// model holds the code used by the request and by the style dialog;
							// the field shows the name.
							model = m.code;
							// Another model has other styles: the style is picked again.
							styleDialog = null;
							style = null;
							styleInput.setText("");
						}
					});
					
				}
				modelDialog.show();
			} else {
				Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_SHORT).show();
			}
		}
		if (v.equals(styleInput)) {
			if(StringUtils.isEmpty(brand)){
				Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_SHORT).show();
			}else if(StringUtils.isEmpty(model)){
				Toast.makeText(getActivity(), "请选择型号", Toast.LENGTH_SHORT).show();
			}else{
				if(styleDialog == null){
					// This dialog is also built once for the model chosen at that moment; a model
					// change drops it.
					styleDialog = new CarModelDialog(getActivity(), model);
					styleDialog.setOnModelSelectedListener(new ModelSelectListener() {

						public void onStyleSelected(CarModel modelInfo) {
							// style holds the id that submit sends.
							style = modelInfo.id;
							styleInput.setText(modelInfo.name);
							// The fuel goes back to the default 93#, field and value.
							fuelTypeInput.setText("93#");
							// A fuel type picked before the style is overwritten here, so the fuel
							// dialog has to be used after the style is chosen.
							fuelType = "93";
							
						}
					});
					
				}
				styleDialog.show();
			}
				
		}else if (v.equals(fuelTypeInput)) {
			// Built once and reused; no brand, model or style change clears it.
			if (fuelTypeDialog == null) {
				fuelTypeDialog = new FuelTypeDialog(getActivity(), "请选择燃油类型");
				fuelTypeDialog.setListener(new ListItemListener() {
					
					@Override
					public void onItemSelected(ListItem fuel) {
						fuelTypeInput.setText(fuel.label);
						// fuelType stores the item's value, while the field shows its label.
						fuelType = fuel.value;
					}
				});
			}
			fuelTypeDialog.show();
		}  else if(v.equals(helpLayout)){
			Intent intent = new Intent(getActivity(), AppHelpActivity.class);
			intent.putExtra("requested_page_key", "1");
			startActivity(intent);
		}else if(v.equals(quickMarkLayout)){
			// Started for a result, so the scanned VIN comes back through onActivityResult under
			// REQUEST_SCAN.
			Intent inten = new Intent(getActivity(), CaptureActivity.class);
			startActivityForResult(inten, REQUEST_SCAN);
		}
	}

}
