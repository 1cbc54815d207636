/*
 * Lets the user file a danger report for the current car. onCreate binds the form, routes clicks
 * from the submit button and both time fields to this activity, then prefills the form from the
 * application's car cache and current car. Each time field opens its own DateTimePicker, whose
 * listener receives this activity. Submit runs submitReport, which checks the fields in a fixed
 * order and sends one "vehicleReportDanger" request through the base class. The net callbacks
 * forward to the base class, and a success also shows a confirmation toast.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.VehicleReportDangerBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.dialog.DateTimePicker;
import com.tordalia.rundong.R;

public class InsureSOSActivity extends BaseActivtiy implements View.OnClickListener{
	private EditText reporterInput,caseLpnoInput,orderNoInput,reportPhoneInput,caseProgressInput;
	TextView caseTimeView,reportTimeView;
	Button submitButton;
	DateTimePicker caseTimePicker,reportTimePicker;
	
	/**
	 * Reporter name and phone always come from the car cache. Both time fields get the same
	 * current timestamp, e.g. "2024-01-05 09:30:00" in yyyy-MM-dd HH:mm:ss form. Plate and policy
	 * number are filled only when a current car exists; otherwise they keep whatever the layout
	 * holds.
	 */
	private void fillDefaults(){
		CarInfo carInfo = MyApplication.getCurrentCar();
		reporterInput.setText(MyApplication.getCarCache().realName);
		reportPhoneInput.setText(MyApplication.getCarCache().mobile);
		String datestr = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		caseTimeView.setText(datestr);
		reportTimeView.setText(datestr);
		if(carInfo!=null){
			caseLpnoInput.setText(carInfo.lpno);
			orderNoInput.setText(carInfo.policyNo);
		}
	}
	
	private void submitReport()
	{
		// Starts empty, so having no current car falls through to the has_not_add_car check below
		// instead of passing a null id on.
		String vid = "";
		if (MyApplication.getCurrentCar() != null) {
			vid = MyApplication.getCurrentCar().objId;
		}
		String reporter = reporterInput.getText().toString();
		String phone = reportPhoneInput.getText().toString();
		String caseTime = caseTimeView.getText().toString();
		String reportTime = reportTimeView.getText().toString();
		String orderNo = orderNoInput.getText().toString();
		String caseProgress = caseProgressInput.getText().toString();

		// Only the first failing check is reported. For example, with no car and an empty phone,
		// only has_not_add_car is shown. Case progress is not checked and may be sent empty.
		if (TextUtils.isEmpty(vid)) {
			Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
		}
		else if (TextUtils.isEmpty(reporter)) {
			Toast.makeText(this, R.string.realname_not_null, Toast.LENGTH_LONG).show();
		} 
		else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, R.string.phone_not_null, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(orderNo)) {
			Toast.makeText(this, R.string.insurance_not_null, Toast.LENGTH_LONG).show();
		} else {
			// The loading key matches the request's thread name.
			showLoading("", "vehicleReportDanger");
			requestNet("vehicleReportDanger",
					PackagePostData.vehicleReportDanger(MyApplication.getCarCache().userId, reporter, vid, phone, caseTime, reportTime, orderNo, caseProgress),
					VehicleReportDangerBean.class);
		}
	}
	
	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		super.showNetMessage(netMessage);
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		super.showNetError(netMessage);
	}

	/**
	 * This activity sends only the report request, so any success here is that report.
	 */
	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		Toast.makeText(this, R.string.insure_submit, Toast.LENGTH_LONG).show();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insuresos);
		reporterInput = (EditText) findViewById(R.id.et_reporter);
		caseLpnoInput = (EditText) findViewById(R.id.et_caseLpno);
		orderNoInput = (EditText) findViewById(R.id.et_orderNo);
		reportPhoneInput = (EditText) findViewById(R.id.et_reportPhone);
		caseTimeView = (TextView) findViewById(R.id.et_caseTime);
		caseTimeView.setOnClickListener(this);
		reportTimeView = (TextView) findViewById(R.id.et_reportTime);
		reportTimeView.setOnClickListener(this);
		caseProgressInput = (EditText) findViewById(R.id.et_caseProgress);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		
		// Each time field has its own picker, so each keeps its own state.
		caseTimePicker = new DateTimePicker(this,3);
		reportTimePicker = new DateTimePicker(this,3);
		
		// Must run after every findViewById above, because it writes into those views.
		fillDefaults();
		
		hideActionBarIcon(R.string.insure);
	}

	@Override
	public void onClick(View v){
		// Matches the clicked view by comparing it with the stored view references.
		if(v.equals(submitButton)){
			submitReport();    
        }else if(v.equals(caseTimeView)){
        	caseTimePicker.showPicker(new InsureSOSCaseTimeListener(this));
        }else if(v.equals(reportTimeView)){
        	reportTimePicker.showPicker(new InsureSOSReportTimeListener(this));
        }
	}
	
}
