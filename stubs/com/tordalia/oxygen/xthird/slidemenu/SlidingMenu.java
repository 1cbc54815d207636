// Stand-in for the vendored SlidingMenu library's SlidingMenu view: one container holding the menu
// behind and the content above it. Showing the menu moves the content right so that only the behind
// offset of it stays on screen; showing the content puts it back. Changes take effect at once (layout
// positions and the menu's visibility), without animation. A swipe to the right from the left margin (or
// anywhere, by touch mode) opens the menu; a tap on the visible strip of content, or a swipe to the
// left, closes it.
package com.tordalia.oxygen.xthird.slidemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {
	/** touch modes of the content: open by a swipe from the left margin, from anywhere, or not at all */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View behind;
	private View above;
	private boolean menuShowing;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private float behindScrollScale = 0.33f;
	private int touchModeAbove = TOUCHMODE_MARGIN;

	private final int touchSlop;
	private final int marginThreshold;
	private final Paint fadePaint = new Paint();
	private float downX, downY;
	private boolean dragAllowed;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/** Puts this container in place of the activity's content view, which becomes the content above the menu. */
	public void attachToActivity(Activity activity) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContent(content);
	}

	/** Sets the view shown above the menu. */
	public void setContent(View view) {
		if (above != null) {
			removeView(above);
		}
		above = view;
		addView(view);
	}

	/** Sets the menu, shown behind the content. */
	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		addView(view, 0);
		applyState();
	}

	public void showMenu() {
		menuShowing = true;
		applyState();
	}

	public void showContent() {
		menuShowing = false;
		applyState();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void setShadowWidthRes(int res) {
		shadowWidth = getResources().getDimensionPixelSize(res);
		invalidate();
	}

	/** How much of the content stays on screen while the menu shows. */
	public void setBehindOffsetRes(int res) {
		behindOffset = getResources().getDimensionPixelSize(res);
		requestLayout();
	}

	/** Drawn along the left edge of the content. */
	public void setShadowDrawable(int res) {
		shadow = getContext().getResources().getDrawable(res, getContext().getTheme());
		invalidate();
	}

	/** How dark the menu is while it is covered. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	/** How far the menu moves along with the content (0: it stays put). */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		requestLayout();
	}

	/** 0 swipe from the left margin, 1 from anywhere, 2 never. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	private int behindWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void applyState() {
		if (behind != null) {
			behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		}
		// Placed by the layout pass: laying out here would skip the measuring that a newly shown
		// content view needs.
		requestLayout();
		invalidate();
	}

	private void placeChildren(int width, int height) {
		int behindWidth = Math.max(0, width - behindOffset);
		int aboveLeft = menuShowing ? behindWidth : 0;
		if (above != null) {
			above.layout(aboveLeft, 0, aboveLeft + width, height);
		}
		if (behind != null) {
			int behindLeft = (int) ((aboveLeft - behindWidth) * behindScrollScale);
			behind.layout(behindLeft, 0, behindLeft + behindWidth, height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (behind != null) {
			behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), exactHeight);
		}
		if (above != null) {
			above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeChildren(r - l, b - t);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (above == null) {
			return;
		}
		int aboveLeft = above.getLeft();
		int behindWidth = behindWidth();
		if (behind != null && behind.getVisibility() == View.VISIBLE && fadeDegree > 0 && behindWidth > 0 && aboveLeft < behindWidth) {
			float covered = 1f - (float) aboveLeft / behindWidth;
			fadePaint.setColor(Color.argb((int) (255 * fadeDegree * covered), 0, 0, 0));
			canvas.drawRect(0, 0, aboveLeft, getHeight(), fadePaint);
		}
		if (shadow != null && shadowWidth > 0) {
			shadow.setBounds(aboveLeft - shadowWidth, 0, aboveLeft, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			if (menuShowing) {
				return above != null && downX >= above.getLeft();
			}
			dragAllowed = touchModeAbove == TOUCHMODE_FULLSCREEN || (touchModeAbove == TOUCHMODE_MARGIN && downX <= marginThreshold);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			return !menuShowing && dragAllowed && dx > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return menuShowing || dragAllowed;
		case MotionEvent.ACTION_MOVE:
			// The menu opens as soon as the swipe passes the slop; in the library the content
			// follows the finger and settles on release.
			if (!menuShowing && dragAllowed && dx > touchSlop) {
				showMenu();
			} else if (menuShowing && dx < -touchSlop) {
				showContent();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (menuShowing && Math.abs(dx) <= touchSlop && above != null && downX >= above.getLeft()) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}
