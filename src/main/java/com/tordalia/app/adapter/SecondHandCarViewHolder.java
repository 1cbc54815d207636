/*
 * View references for the left and right cells of one two-car row, cached in the row view's tag by
 * SecondHandCarAdapter.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SecondHandCarViewHolder {
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;

	ImageView leftImage;
	ImageView rightImage;

	TextView leftTitle;
	TextView rightTitle;

	TextView leftPrice;
	TextView rightPrice;

	TextView leftDate;
	TextView rightDate;

	final SecondHandCarAdapter outer;

	SecondHandCarViewHolder(SecondHandCarAdapter adapter) {
		this.outer = adapter;
	}
}
