/*
 * Writes each text it receives into the booking screen's status label, replacing whatever was
 * shown there.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.oxygen.callback.OnTextListener;

class OnlineBookingTextListener implements OnTextListener {

	final OnlineBooking booking;
	
	OnlineBookingTextListener(OnlineBooking booking) {
		this.booking = booking;
	}
	
	@Override
	public void onText(String text) {
		booking.statusText.setText(text);
	}

}
