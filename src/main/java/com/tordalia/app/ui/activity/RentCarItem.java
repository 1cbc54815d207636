package com.tordalia.app.ui.activity;

/**
 * One rental car row: its id, picture, name, price per day, colour and displacement.
 */
class RentCarItem {
	String recUid;
	String picUrl;
	String productName;
	/**
	 * Whole units per day; the row adds the unit text.
	 */
	int dailyRentPrice;
	String color;
	String engineDisplacement;
	final RentCarActivity activity;

	RentCarItem(RentCarActivity activity) {
		this.activity = activity;
	}
}
