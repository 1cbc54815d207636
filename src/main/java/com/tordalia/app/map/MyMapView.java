package com.tordalia.app.map;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

/**
 * The app's map view. It tells when the visible area changes (a pan, a zoom, a new size) and
 * when a tap hits no marker.
 */
public class MyMapView extends MapView {

	/**
	 * Told, through changeHandler, that the map shows another area.
	 */
	public interface OnMapChangeListener {
		public void onMapChanged(MyMapView mapView);
	}

	/**
	 * The handler the change listener is called on; without one the listener is not called.
	 */
	public Handler changeHandler;

	private OnMapChangeListener mapChangeListener;
	private MapItemClickListener itemClickListener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean moved;
	private int lastLatitudeE6;
	private int lastLongitudeE6;
	private int lastZoom = -1;
	private int lastWidth;
	private int lastHeight;

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMapChangeListener(OnMapChangeListener listener) {
		mapChangeListener = listener;
	}

	public void setItemClickListener(MapItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		GeoPoint center = getMapCenter();
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (center.getLatitudeE6() != lastLatitudeE6 || center.getLongitudeE6() != lastLongitudeE6
				|| getZoomLevel() != lastZoom || getWidth() != lastWidth || getHeight() != lastHeight) {
			lastLatitudeE6 = center.getLatitudeE6();
			lastLongitudeE6 = center.getLongitudeE6();
			lastZoom = getZoomLevel();
			lastWidth = getWidth();
			lastHeight = getHeight();
			if (changeHandler != null && mapChangeListener != null) {
				changeHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mapChangeListener != null) {
							mapChangeListener.onMapChanged(MyMapView.this);
						}
					}
				});
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				moved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				// Looked up before the overlays hear the tap, as they may move the map.
				GeoPoint point = getProjection().fromPixels(Math.round(event.getX()), Math.round(event.getY()));
				boolean onMarker = false;
				for (Overlay overlay : getOverlays()) {
					if (overlay instanceof VehicleOverlay && ((VehicleOverlay) overlay).hitMarker(point, this) != null) {
						onMarker = true;
					}
				}
				boolean handled = super.onTouchEvent(event);
				if (!onMarker && itemClickListener != null) {
					itemClickListener.onClick(this, -1);
				}
				return handled;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
