/*
 * Sends a tap on the left cell of a two-car row to the adapter's listener, passing the first car's
 * recUid.
 */
package com.tordalia.app.adapter;

import android.view.View;

import com.tordalia.app.bean.SecondHandCarBean;

class LeftCarClickListener implements View.OnClickListener {
	final SecondHandCarAdapter outer;
	private final SecondHandCarBean.SecondHandCar[] rowCars;

	LeftCarClickListener(SecondHandCarAdapter adapter,
			SecondHandCarBean.SecondHandCar[] rowCars) {
		this.outer = adapter;
		this.rowCars = rowCars;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after binding still gets the call.
		if (outer.itemClickListener != null)
			outer.itemClickListener.onClick(this.rowCars[0].recUid);
	}
}
