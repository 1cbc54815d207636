package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tordalia.app.bean.CarInfo;

/**
 * The car switch of an OFActionBar: shows the car in use, and a tap opens or closes the bar with
 * the user's cars.
 */
public class CarSelector extends TextView {
	private final OFActionBar actionBar;
	private CarInfo car;

	/**
	 * Package-private: made only by the OFActionBar it forwards to.
	 */
	CarSelector(Context context, OFActionBar actionBar) {
		super(context);
		this.actionBar = actionBar;
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		setSingleLine(true);
		// Hidden until the action bar shows it.
		setVisibility(GONE);
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CarSelector.this.actionBar.toggleCarBar();
			}
		});
	}

	/**
	 * Shows this car as the one in use; nothing is told.
	 */
	public void setCar(CarInfo car) {
		this.car = car;
		// Null clears the text; otherwise the plate name is followed by a down arrow.
		setText(car == null ? "" : car.getLpnoName() + " \u25BE");
	}

	CarInfo getCar() {
		return car;
	}

	/**
	 * Same as the action bar's hideCarSelector.
	 */
	public void hide() {
		actionBar.hideCarSelector();
	}

	/**
	 * Same as the action bar's setCarSelectListener.
	 */
	public void setOnCarSelectListener(CarSelectListener listener) {
		actionBar.setCarSelectListener(listener);
	}
}
