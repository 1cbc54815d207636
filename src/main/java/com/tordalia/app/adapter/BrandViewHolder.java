/*
 * Caches the logo and name views of one brand row so a recycled row skips findViewById.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
	final BrandIndexAdapter owner;

	BrandViewHolder(BrandIndexAdapter owner) {
		this.owner = owner;
		
	}
	
	public ImageView logo;
	public TextView name;
}
