package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views every marker row has: the text left of the marker line, the marker icon and the area
 * right of it. Subclasses add the views of their own rows.
 */
class MarkerViewHolder {
	RelativeLayout itemArea;
	ImageView markIcon;
	/**
	 * Every bind writes markText, so each holder subclass must inherit from this class.
	 */
	TextView markText;
}
