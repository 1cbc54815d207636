package com.tordalia.app.adapter;

import android.widget.TextView;

/**
 * Holds the key and value texts of a plain style detail row.
 */
class DetailCellHolder {
	TextView keyView;
	TextView valueView;
	/**
	 * Set once at construction and never read within this class.
	 */
	final StyleDetailAdapter adapter;

	DetailCellHolder(StyleDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
