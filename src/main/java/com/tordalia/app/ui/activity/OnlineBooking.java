/*
 * Books a service visit for the current car. onCreate wires the store, date and submit views to
 * onClick, which opens the store dialog, the date picker or submit. onPick writes the picked day
 * into dateText, and submit later reads it back from there as the booking date. submit checks its
 * inputs and posts "onlineBooking"; the reply comes back through the net callbacks, and every
 * status change goes through statusListener rather than straight to statusText.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.callback.StoreListDialog;
import com.tordalia.oxygen.callback.OnTextListener;
import com.tordalia.oxygen.dialog.DateTimePicker;
import com.tordalia.oxygen.widget.OnPickListener;
import com.tordalia.rundong.R;

/**
 * Online booking of a service for the current car: pick a 4S store, a service type and a day,
 * then "onlineBooking". How the booking goes is told in the status line.
 */
public class OnlineBooking extends MenuPathActivity implements View.OnClickListener, OnPickListener {
	/** Service types as the server keeps them: maintenance, repair, beauty. */
	private static final String[] BOOK_TYPES = { "1", "2", "3" };

	TextView storeNameText;
	TextView statusText;
	/**
	 * Empty means no store has been picked yet; submit refuses to send while it is.
	 */
	String storeId = "";
	private TextView plateText, dateText;
	private RadioGroup typeGroup;
	private View submitButton;
	private StoreListDialog storeDialog;
	private DateTimePicker datePicker;
	/**
	 * Every status-line update goes through this: the in-progress text, server notes, errors and
	 * the final result.
	 */
	private OnTextListener statusListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinebooking);
		setupArcMenu();
		setActionBarTitle("在线预约");
		statusListener = new OnlineBookingTextListener(this);

		plateText = (TextView) findViewById(R.id.txt_booking_plate);
		storeNameText = (TextView) findViewById(R.id.txt_booking_store);
		storeNameText.setOnClickListener(this);
		typeGroup = (RadioGroup) findViewById(R.id.rg_booking_type);
		dateText = (TextView) findViewById(R.id.txt_booking_date);
		dateText.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.txt_booking_status);
		submitButton = findViewById(R.id.btn_booking_submit);
		submitButton.setOnClickListener(this);
		datePicker = new DateTimePicker(this, 0);

		CarInfo car = MyApplication.getCurrentCar();
		plateText.setText(car.getLpnoName());
	}

	/**
	 * Maps the checked button's position in typeGroup to BOOK_TYPES, so the buttons must sit in
	 * the group in the same order as the codes. With none checked, the lookup finds no view, the
	 * index is -1 and the first code, "1", is sent.
	 */
	private String selectedType() {
		int index = typeGroup.indexOfChild(typeGroup.findViewById(typeGroup.getCheckedRadioButtonId()));
		return BOOK_TYPES[index < 0 ? 0 : index];
	}

	/**
	 * Checks the store, then the day; the first gap is reported and nothing is sent.
	 */
	private void submit() {
		String bookDate = dateText.getText().toString();
		if (TextUtils.isEmpty(storeId)) {
			Toast.makeText(this, R.string.p_select4s, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(bookDate)) {
			Toast.makeText(this, "请选择预约日期", Toast.LENGTH_SHORT).show();
			return;
		}
		// The status line shows the in-progress text before the request leaves; the reply
		// callbacks overwrite it later.
		statusListener.onText(getString(R.string.doingNow));
		showLoading("", "onlineBooking");
		// The body carries the user id from the car cache, the picked store, the current car's id,
		// the type code and the day exactly as the picker wrote it.
		requestNet("onlineBooking", PackagePostData.onlineBooking(MyApplication.getCarCache().userId, storeId, MyApplication.getCurrentCar().objId,
				selectedType(), bookDate), null);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(storeNameText)) {
			// Built on first use; the stores are loaded once and reused.
			if (storeDialog == null) {
				storeDialog = new StoreListDialog(this, "");
				storeDialog.setOnStoreSelectedListener(new OnlineBookingSelectListener(this));
			}
			storeDialog.show();
		} else if (v.equals(dateText)) {
			datePicker.showPicker(this);
		} else if (v.equals(submitButton)) {
			submit();
		}
	}

	@Override
	public void onPick(String date) {
		dateText.setText(date);
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		statusListener.onText(netMessage.rjson.resultNote);
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		statusListener.onText(netMessage.errors);
	}

	@Override
	public void onNetSuccess(OFNetMessage netMessage) {
		if ("onlineBooking".equals(netMessage.threadName)) {
			// Echoes what was booked: the server note, a full-width colon, then the store name and
			// the date.
			String text = netMessage.rjson.resultNote + "：" + storeNameText.getText() + " " + dateText.getText();
			statusListener.onText(text);
			Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}
	}
}
