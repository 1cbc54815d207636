/*
 * Books a test drive at one store. onCreate reads the store and series from the intent extras,
 * prefills name and mobile from the car cache, and hands the contact, time and submit taps to
 * separate listener classes. showDateTimePicker, showConfirmDialog, showProgress and netPost are
 * package-visible, so code outside the class can drive the date picking, the check-and-confirm
 * step and the "addBookTestdrive" request. A successful reply closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.ConfirmDialog;
import com.tordalia.rundong.R;

import java.util.Calendar;

/**
 * Test-drive booking at a 4S store ("storeId", "storeName", "salePhone") for a car series
 * ("productId"): name, mobile and a day and time, confirmed, then "addBookTestdrive".
 */
public class OrderCarDriveActivity extends BaseActivtiy {

	/**
	 * The store the booking goes to and the phone to call it on.
	 */
	static class OrderInfo {
		String storeId;
		String storeName;
		String contactPhone;
	}

	/**
	 * Filled once in onCreate from the intent extras; any missing extra leaves its field null.
	 */
	OrderInfo orderInfo = new OrderInfo();
	EditText nameEdit, phoneEdit;
	TextView timeText;
	/** The series to test-drive. */
	String productId;
	int year, month, day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordercardrive);
		setActionBarTitle("预约试驾");
		orderInfo.storeId = getIntent().getStringExtra("storeId");
		orderInfo.storeName = getIntent().getStringExtra("storeName");
		orderInfo.contactPhone = getIntent().getStringExtra("salePhone");
		productId = getIntent().getStringExtra("productId");

		((TextView) findViewById(R.id.txt_drive_store)).setText(orderInfo.storeName);
		TextView contactText = (TextView) findViewById(R.id.txt_drive_contact);
		contactText.setText(orderInfo.contactPhone);
		contactText.setOnClickListener(new OrderCarDriveContactClickListener(this));
		nameEdit = (EditText) findViewById(R.id.et_drive_name);
		// Name and mobile start from the cached user profile and can be edited before submitting.
		nameEdit.setText(MyApplication.getCarCache().realName);
		phoneEdit = (EditText) findViewById(R.id.et_drive_phone);
		phoneEdit.setText(MyApplication.getCarCache().mobile);
		timeText = (TextView) findViewById(R.id.txt_drive_time);
		timeText.setOnClickListener(new OrderCarDriveFirstClickListener(this));
		findViewById(R.id.btn_drive_submit).setOnClickListener(new OrderCarDriveSecondClickListener(this));
	}

	/**
	 * Package-visible pass-throughs to showLoading and requestNet.
	 */
	void showProgress(String title, String msg) {
		showLoading(title, msg);
	}

	void netPost(String threadName, String body, Class<?> cn) {
		requestNet(threadName, body, cn);
	}

	/**
	 * The date picker opens on today; the time picker follows once a day is chosen.
	 */
	void showDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		// Built before the date dialog and given to the date dialog's listener rather than shown
		// here; it starts at the current hour and minute, in 24-hour form.
		TimePickerDialog timePicker = new TimePickerDialog(this, new OrderCarDriveTimeSetListener(this), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so it goes in
		// unchanged.
		new DatePickerDialog(this, new OrderCarDriveDateSetListener(this, timePicker), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Name, an 11-digit mobile and a time have to be there before the user is asked to confirm.
	 */
	void showConfirmDialog() {
		String phone = phoneEdit.getText().toString().trim();
		// The checks run in order and only the first failure is toasted; trimming makes a name of
		// only spaces count as empty.
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
			Toast.makeText(this, R.string.phoneOnlyNum, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(timeText.getText())) {
			Toast.makeText(this, "请选择试驾时间", Toast.LENGTH_SHORT).show();
		} else {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitleText(R.string.remind);
			dialog.setMessageText("确认在" + orderInfo.storeName + "预约" + timeText.getText() + "试驾？");
			// The positive button's listener gets the dialog as well as the activity.
			dialog.setPositiveListener(new OrderCarDriveConfirmClickListener(this, dialog));
			dialog.show();
		}
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		// Only the booking reply closes the screen; replies with other thread names are ignored
		// here.
		if ("addBookTestdrive".equals(netMessage.threadName)) {
			Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
