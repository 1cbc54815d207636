package com.tordalia.app.adapter;

import android.widget.TextView;

/**
 * Holds the left and right texts of a two-column row.
 */
class TwoItemHolder {
	TextView leftText;
	TextView rightText;
	final TwoItemAdapter adapter;

	TwoItemHolder(TwoItemAdapter adapter) {
		this.adapter = adapter;
	}
}
