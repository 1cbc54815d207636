package com.tordalia.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * A map under a see-through cover, with a button to locate the user. While covered, the map
 * shows but does not move under the finger, and taps go to the cover view; show() takes the
 * cover away.
 */
public class MyMapCoverLayout extends FrameLayout {
	private MyMapView mapView;
	private View coverView;
	private ImageButton locateButton;

	public MyMapCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mapView = new MyMapView(context, null);
		addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		coverView = new View(context);
		coverView.setClickable(true);
		addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
		locateButton = new ImageButton(context);
		locateButton.setImageResource(android.R.drawable.ic_menu_mylocation);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		params.setMargins(margin, margin, margin, margin);
		addView(locateButton, params);
	}

	public MyMapView getMapView() {
		return mapView;
	}

	public View getLocateButton() {
		return locateButton;
	}

	public View getCoverView() {
		return coverView;
	}

	/**
	 * Takes the cover away, so the map can be moved and tapped.
	 */
	public void show() {
		coverView.setVisibility(GONE);
	}
}
