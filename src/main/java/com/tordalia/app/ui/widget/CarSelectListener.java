package com.tordalia.app.ui.widget;

import com.tordalia.app.bean.CarInfo;

/**
 * Told when the user picks one of his cars in the action bar's car bar.
 */
public interface CarSelectListener {
	/**
	 * Set through CarSelector.setOnCarSelectListener, which passes it to the action bar.
	 */
	public void onCarSelected(CarInfo car);
}
