/*
 * Caches the name, price and price-label views of one car style row.
 */
package com.tordalia.app.adapter;

import android.widget.TextView;

class CarStyleHolder {
	final CarStyleAdapter owner;
	
	CarStyleHolder(CarStyleAdapter owner) {
		this.owner = owner;
		
	}
	
	TextView nameView;
	TextView priceView;
	TextView priceNoteView;
}
