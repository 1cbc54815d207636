/*
 * Shows live data for the selected car as three trip and fuel texts and four rotating needle
 * gauges for speed, battery voltage, engine speed and coolant temperature. A daemon Timer runs a
 * refresh task at once and then every 15 seconds while the screen is resumed. onPause cancels the
 * task, and onResume or a car change schedules a new one. Each vehicleDynamicInfo success fills
 * the texts, clamps each value to its gauge range and maps it to an angle. The needles keep state
 * in their view tags, which hold the last angle so each animation starts where the previous one
 * ended.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.VehicleDynamicInfoBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.rundong.R;

import java.util.Timer;
import java.util.TimerTask;

public class RealConditionAcitivity extends BaseActivtiy implements CarSelectListener {

	TextView distanceView;
	TextView avgFuelView;
	TextView totalFuelView;

	ImageView speedIndicator;
	ImageView voltageIndicator;
	ImageView engineIndicator;
	ImageView coolingIndicator;

	TextView voltageText;
	TextView engineSpeedText;
	TextView coolLiquidText;

	CarInfo carInfo;

	/**
	 * Created as a daemon in onCreate so its thread does not keep the process alive, and cancelled
	 * for good in onDestroy.
	 */
	Timer refreshTimer;
	/**
	 * Replaced on every start, because a TimerTask that was cancelled or already scheduled cannot
	 * be scheduled again.
	 */
	TimerTask refreshTask;

	private void startRefresh() {
		// Cancelling the previous task first keeps a single periodic task running, so a resume or
		// a car change does not double the request rate.
		if (refreshTimer != null && refreshTask != null) {
			refreshTask.cancel();
		}
		refreshTask = new RealConditionRefreshTask(this);
		// A delay of 0 runs the first refresh at once, then every 15 000 ms.
		refreshTimer.schedule(refreshTask, 0, 15 * 1000);

	}

	/**
	 * The pivot values are fractions of the view's own size: (0.5, 1) turns about the bottom
	 * centre, and (0.5, 0.8) turns about a point 80% of the way down.
	 */
	private void rotateIndicator(ImageView indicator, boolean isAnim, float fromDegrees, float toDegrees, float pivotXValue, float pivotYValue){
		RotateAnimation ra = new RotateAnimation( fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
				pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
		// Keeps the needle at toDegrees after the animation ends; without it the view would snap
		// back to its unrotated drawing.
		ra.setFillAfter(true);
		// Without a duration the rotation jumps straight to its end angle.
		if(isAnim)
			ra.setDuration(1000);
		indicator.startAnimation(ra);
		// The stored end angle becomes the start angle of the next rotation in updateIndicators.
		indicator.setTag(Float.valueOf(toDegrees));
	}

	
	private void updateIndicators(boolean isAnim, float degreeSpeed, float degreeVoltage, float degreeRoate, float degreeCool) {
		Logger.log(className, "degreeSpeed=" + degreeSpeed + "  degreeVoltage=" + degreeVoltage + "  degreeRoate=" + degreeRoate + "  degreeCool=" + degreeCool);

		// With no tag yet, each gauge starts from its minimum angle, the same values resetDisplay
		// passes.
		float fromDegrees = speedIndicator.getTag() == null ? -90 : (Float) speedIndicator.getTag();
		rotateIndicator(speedIndicator, true, fromDegrees, degreeSpeed, 0.5f, 1f);

		fromDegrees = voltageIndicator.getTag() == null ? -70 : (Float) voltageIndicator.getTag();
		rotateIndicator(voltageIndicator, true, fromDegrees, degreeVoltage, 0.5f, 0.8f);
		
		fromDegrees = engineIndicator.getTag() == null ? -125 : (Float) engineIndicator.getTag();
		rotateIndicator(engineIndicator, true, fromDegrees, degreeRoate, 0.5f, 0.8f);
		
		fromDegrees = coolingIndicator.getTag() == null ? -70 : (Float) coolingIndicator.getTag();
		rotateIndicator(coolingIndicator, true, fromDegrees, degreeCool, 0.5f, 0.8f);

	}

	final void requestVehicleDynamicInfo() {
		if (carInfo != null)
			requestNet("vehicleDynamicInfo", PackagePostData.vehicleDynamicInfo(carInfo.objId), VehicleDynamicInfoBean.class);
	}

	private void resetDisplay() {
		// These rest angles put every needle at its gauge minimum, which matches the fallbacks
		// onNetSuccess uses for missing data.
		updateIndicators(true, -90, -70, -125, -70);

		distanceView.setText("--");
		avgFuelView.setText("--");
		totalFuelView.setText("--");

		voltageText.setText("--");
		engineSpeedText.setText("--");
		coolLiquidText.setText("--");
	}

	@Override
	public void onCarSelected(CarInfo item) {
		this.carInfo = item;
		// Restarting runs a refresh for the new car at once, and clearing the display keeps the
		// previous car's values from staying on screen until the new response arrives.
		startRefresh();
		resetDisplay();
	}

	/**
	 * Server messages and errors are ignored, so the last values shown stay on screen.
	 */
	@Override
	public void showNetMessage(OFNetMessage netMessage) {
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		super.onNetSuccess(netMessage);
		// The cast matches the bean class passed in requestVehicleDynamicInfo.
		VehicleDynamicInfoBean requestbean = (VehicleDynamicInfoBean) netMessage.responsebean;
		distanceView.setText(TextUtils.isEmpty(requestbean.detail.distanceTotal) ? "--" : requestbean.detail.distanceTotal);
		avgFuelView.setText(TextUtils.isEmpty(requestbean.detail.instantFuelConsumption) ? "--" : requestbean.detail.instantFuelConsumption);
		totalFuelView.setText(TextUtils.isEmpty(requestbean.detail.totalFuelConsumption) ? "--" : requestbean.detail.totalFuelConsumption);

		voltageText.setText(TextUtils.isEmpty(requestbean.detail.storageBatteryVoltage) ? "--" : requestbean.detail.storageBatteryVoltage);
		float roateValue;
		try {
			roateValue = Float.parseFloat(requestbean.detail.rotateSpeed);
			// rotateSpeed is in thousands of rpm, and the int cast drops fractions, so "3.5" shows
			// "3500rpm".
			engineSpeedText.setText((int) (roateValue * 1000) + "rpm");
		} catch (NumberFormatException | NullPointerException e) {
			engineSpeedText.setText("--");
		}
		coolLiquidText.setText(TextUtils.isEmpty(requestbean.detail.coolLiquidTemp) ? "--" : requestbean.detail.coolLiquidTemp);

		int maxSpeed = 240;
		int speedValue = requestbean.detail.speed;
		if (speedValue < 0) {
			speedValue = 0;
		} else if (speedValue > maxSpeed) {
			speedValue = maxSpeed;

		}
		// Integer arithmetic maps 0–240 onto -90°–90° and drops fractions: 120 gives 120*180/240 =
		// 90, so 0°, while 1 gives 0, so -90°.
		float degreeSpeed = (float) -90 + speedValue * 180 / 240;

		int maxVoltage = 15, minVoltage = 11;
		float voltageValue = 0;
		try {
			// A "--" voltage is treated as the 11 V minimum; an empty or null string throws and
			// lands in the catch with the same value.
			String valueStr = "--".equals(requestbean.detail.storageBatteryVoltage) ? "11" : requestbean.detail.storageBatteryVoltage;
			// Removes the unit, so "12.6V" parses as 12.6.
			voltageValue = Float.parseFloat(valueStr.replace("V", ""));
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
			voltageValue = 11;
		}

		if (voltageValue < minVoltage) {
			voltageValue = minVoltage;
		} else if (voltageValue > maxVoltage) {
			voltageValue = maxVoltage;
		}
		// Maps 11–15 V onto -70°–70° at 35° per volt, so 12.6 V gives -70 + 1.6*35 = -14°.
		float degreeVoltage = (float) -70 + (float) (voltageValue - minVoltage) * 140 / (maxVoltage - minVoltage);

		int maxRPM = 10 * 1000, minRPM = 0;
		float rpmValue = 0;
		try {
			// rotateSpeed arrives in thousands of rpm, so "3.5" becomes 3500 rpm; a "--", missing or
			// unparsable value falls back to 0 so the needle rests at its minimum.
			rpmValue = Float.parseFloat("--".equals(requestbean.detail.rotateSpeed) ? "0" : requestbean.detail.rotateSpeed) * 1000;
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
			rpmValue = 0;
		}
		if (rpmValue < minRPM) {
			rpmValue = minRPM;
		} else if (rpmValue > maxRPM) {
			rpmValue = maxRPM;
		}
		// Maps 0–10 000 rpm onto -125°–125°, so 3500 rpm gives -125 + 3500*250/10000 = -37.5°.
		float degreeRoate = (float) -125 + (float) (rpmValue - minRPM) * 250 / (maxRPM - minRPM);

		int maxTemp = 110, minTemp = -40;
		float tempValue = 0;
		try {
			// The regex keeps the leading digits and dots, so "90℃" parses as 90; a leading minus
			// is not kept by this pattern and fails to parse, and a missing value also falls back
			// to -40.
			tempValue = Float.parseFloat("--".equals(requestbean.detail.coolLiquidTemp) ? "-40" : requestbean.detail.coolLiquidTemp.replaceAll("([\\d\\.]+)(.*)", "$1"));
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
			tempValue = -40;
		}
		if (tempValue < minTemp) {
			tempValue = minTemp;
		} else if (tempValue > maxTemp) {
			tempValue = maxTemp;
		}
		// Maps -40–110 onto -70°–70°, so 90 gives -70 + 130*140/150 ≈ 51.3°.
		float degreeCool = (float) -70 + (float) (tempValue - minTemp) * 140 / (maxTemp - minTemp);

		updateIndicators(true, degreeSpeed, degreeVoltage, degreeRoate, degreeCool);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realcondition);
		setMenuNavigation();
		// Car changes made from the action bar arrive in onCarSelected.
		actionBar.setCarSelectListener(this);
		// May be null; requestVehicleDynamicInfo then sends nothing until a car is selected.
		carInfo = MyApplication.getCurrentCar();
		hideActionBarIcon(R.string.realcondition);
		addActionBarRightIcon(R.string.detailcondition, new RealConditionDetailClickListener(this));

		// Only the timer is made here; onResume, which follows onCreate, schedules the first task.
		refreshTimer = new Timer(true);

		distanceView = (TextView) findViewById(R.id.txt_miles);
		avgFuelView = (TextView) findViewById(R.id.txt_aveoil);
		totalFuelView = (TextView) findViewById(R.id.txt_countoil);

		speedIndicator = (ImageView) findViewById(R.id.im_speed_indicator);
		voltageIndicator = (ImageView) findViewById(R.id.im_voltage_indicator);
		engineIndicator = (ImageView) findViewById(R.id.im_engine_indicator);
		coolingIndicator = (ImageView) findViewById(R.id.im_cooling_indicator);

		voltageText = (TextView) findViewById(R.id.txt_voltage);
		engineSpeedText = (TextView) findViewById(R.id.txt_enginspeed);
		coolLiquidText = (TextView) findViewById(R.id.txt_coolliquid);

		// Must follow the view lookups, since it writes to every gauge and text.
		resetDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the periodic requests while the screen is hidden, but the timer itself stays
		// usable for onResume.
		if (refreshTimer != null && refreshTask != null)
			refreshTask.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the timer thread; no task can be scheduled on it afterwards.
		refreshTimer.cancel();
	}

}
