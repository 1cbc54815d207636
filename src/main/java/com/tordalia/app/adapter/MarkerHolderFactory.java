package com.tordalia.app.adapter;

import android.view.View;

/**
 * Makes the holder of a new marker row and fills a row from its item.
 */
interface MarkerHolderFactory<E> {
	MarkerViewHolder createHolder(View convertView);

	/**
	 * bind gets the holder that createHolder made, so implementations cast it back to their own
	 * holder type.
	 */
	void bind(int position, E item, MarkerViewHolder holder);
}
