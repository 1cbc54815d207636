/*
 * Sends a tap on the right cell of a two-car row to the adapter's listener, passing the second
 * car's recUid.
 */
package com.tordalia.app.adapter;

import android.view.View;

import com.tordalia.app.bean.SecondHandCarBean;

class RightCarClickListener implements View.OnClickListener {
	final SecondHandCarAdapter outer;
	private final SecondHandCarBean.SecondHandCar[] rowCars;

	RightCarClickListener(SecondHandCarAdapter adapter,
			SecondHandCarBean.SecondHandCar[] rowCars) {
		this.outer = adapter;
		this.rowCars = rowCars;
	}

	@Override
	public void onClick(View v) {
		// Attached only when row[1] is non-null, so index 1 is filled here.
		if (outer.itemClickListener != null)
			outer.itemClickListener.onClick(this.rowCars[1].recUid);
	}
}
