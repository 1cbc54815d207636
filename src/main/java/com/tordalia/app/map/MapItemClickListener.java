package com.tordalia.app.map;

import android.view.View;

/**
 * Told about a tap on a MyMapView that hit no marker; the id is then -1.
 */
public interface MapItemClickListener {
	public void onClick(View view, long id);
}
