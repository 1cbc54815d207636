/*
 * Caches the plate, status, status text, colour and photo views of one vehicle search row.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchVehicleHolder {
	TextView plateView;
	TextView statusView;
	TextView statusContextView;
	TextView colorView;
	ImageView photoView;
	final SearchVehicleAdapter owner;
	
	SearchVehicleHolder(SearchVehicleAdapter owner) {
		this.owner = owner;
	}
}
