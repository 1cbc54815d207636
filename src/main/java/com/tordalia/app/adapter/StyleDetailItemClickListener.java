/*
 * Swaps a colour block's large picture when a swatch in its grid is tapped.
 */
package com.tordalia.app.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class StyleDetailItemClickListener implements AdapterView.OnItemClickListener {
	final StyleDetailAdapter owner;

	StyleDetailItemClickListener(StyleDetailAdapter owner, ColorGridAdapter colorAdapter, ImageView imageView) {
		this.owner = owner;
		this.colorAdapter = colorAdapter;
		this.imageView = imageView;
	}

	private final ColorGridAdapter colorAdapter;
	private final ImageView imageView;

	/**
	 * Looks up the tapped swatch in the grid's adapter and loads that colour's image with the
	 * owning adapter's shared display options.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ColorEntry colorEntry = colorAdapter.getColor(position);
		ImageLoader.getInstance().displayImage(colorEntry.imageUrl, imageView, owner.imageOptions);
	}

}
