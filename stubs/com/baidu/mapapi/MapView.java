// Stand-in for the Baidu map SDK's MapView: a view with no map tiles that keeps a centre, a zoom
// level and a list of overlays, draws the overlays on a plain background, lays out child views
// pinned to GeoPoints, pans when dragged, and offers taps to the overlays (topmost first).
// GeoPoints and pixels convert both ways through its Projection.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 18;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	// Until something else is set, the map shows Beijing.
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private int zoomLevel = 12;

	// A zoomToSpan asked for before the view has a size; applied once it has one.
	private int pendingLatSpanE6 = -1;
	private int pendingLonSpanE6 = -1;

	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		if (getBackground() == null) {
			setBackgroundColor(0xFFEFEBE3);
		}
	}

	// Degrees of latitude or longitude covered by one pixel at a zoom level: 256 pixels span the
	// whole 360 degrees at level 0, and each level doubles that.
	static double degreesPerPixel(int zoomLevel) {
		return 360.0 / (256.0 * (1 << zoomLevel));
	}

	// The stand-in has no zoom buttons of its own.
	public void setBuiltInZoomControls(boolean on) {
	}

	// Zooming is not animated, so overlays are always drawn.
	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	void moveTo(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	int zoomTo(int level) {
		zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		requestLayout();
		invalidate();
		return zoomLevel;
	}

	void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (getWidth() == 0 || getHeight() == 0) {
			pendingLatSpanE6 = latSpanE6;
			pendingLonSpanE6 = lonSpanE6;
			return;
		}
		int level = MAX_ZOOM;
		while (level > MIN_ZOOM && (Math.abs(lonSpanE6) > getWidth() * degreesPerPixel(level) * 1E6
				|| Math.abs(latSpanE6) > getHeight() * degreesPerPixel(level) * 1E6)) {
			level--;
		}
		zoomTo(level);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0 && pendingLatSpanE6 >= 0) {
			int latSpanE6 = pendingLatSpanE6;
			int lonSpanE6 = pendingLonSpanE6;
			pendingLatSpanE6 = -1;
			pendingLonSpanE6 = -1;
			zoomToSpan(latSpanE6, lonSpanE6);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
	}

	// Each child sits at its GeoPoint, aligned to it by its alignment, then moved by its offsets.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point point = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int left = 0;
			int top = 0;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				if (params.point != null) {
					projection.toPixels(params.point, point);
					left = point.x;
					top = point.y;
				}
				int horizontal = params.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
				int vertical = params.alignment & Gravity.VERTICAL_GRAVITY_MASK;
				if (horizontal == Gravity.CENTER_HORIZONTAL) {
					left -= width / 2;
				} else if (horizontal == Gravity.RIGHT) {
					left -= width;
				}
				if (vertical == Gravity.CENTER_VERTICAL) {
					top -= height / 2;
				} else if (vertical == Gravity.BOTTOM) {
					top -= height;
				}
				left += params.x;
				top += params.y;
			}
			child.layout(left, top, left + width, top + height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			// Each overlay is drawn once, with shadow false; the SDK draws each overlay twice, the
			// shadow pass first.
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	// A drag pans the map; a touch that does not move is a tap at that point.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				GeoPoint moved = projection.fromPixels(Math.round(getWidth() / 2f - (event.getX() - lastX)),
						Math.round(getHeight() / 2f - (event.getY() - lastY)));
				lastX = event.getX();
				lastY = event.getY();
				moveTo(moved);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				GeoPoint tapped = projection.fromPixels(Math.round(event.getX()), Math.round(event.getY()));
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(tapped, this)) {
						break;
					}
				}
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	// Places a child view at a GeoPoint: alignment is a Gravity value (81 = bottom centre on the
	// point) and x, y are pixel offsets from there.
	public static class LayoutParams extends ViewGroup.LayoutParams {

		final GeoPoint point;
		final int x;
		final int y;
		final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
