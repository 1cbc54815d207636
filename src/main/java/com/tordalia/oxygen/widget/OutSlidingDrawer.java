package com.tordalia.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * Drawer that slides its content out over the screen from its handle. As with SlidingDrawer, the
 * layout names the handle and the content views with android:handle and android:content; while
 * the drawer is closed, touches outside the handle reach the views beneath it.
 */
public class OutSlidingDrawer extends SlidingDrawer {

	/**
	 * Adds no behaviour; this two-argument constructor is what lets a layout file inflate it.
	 */
	public OutSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
