/*
 * Caches the picture, name and price views of one series row.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SeriesHolder {
	final SeriesAdapter owner;
	
	SeriesHolder(SeriesAdapter owner) {
		this.owner = owner;
		
	}
	
	ImageView imageView;
	TextView nameView;
	TextView priceView;
}
