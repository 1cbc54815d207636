// Stand-in for the vendored Capricorn ArcMenu: a round main button (a "+", turning to a "x" while open) at
// the bottom centre of the view; a tap on it fans the items out along a half circle above it, or folds them
// back. A tap on an item folds the menu and calls that item's listener. Items and the button are 48dp;
// the view asks for room for the half circle (wrap_content), and shrinks the circle to fit a smaller one.
package com.tordalia.app.ui.view.capricorn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ArcMenu extends ViewGroup {
	private final int childSize;
	private final ControlButton control;
	private final ArrayList<View> items = new ArrayList<View>();
	private boolean expanded = false;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		childSize = (int) (48 * context.getResources().getDisplayMetrics().density);
		control = new ControlButton(context);
		control.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(!expanded);
			}
		});
		addView(control);
	}

	public void addItem(View item, final OnClickListener listener) {
		items.add(item);
		item.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(false);
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		addView(item, getChildCount() - 1);
		requestLayout();
	}

	private void setExpanded(boolean expand) {
		expanded = expand;
		for (View item : items) {
			item.setVisibility(expand ? View.VISIBLE : View.INVISIBLE);
		}
		control.invalidate();
	}

	/** The radius that keeps neighbouring items apart on the half circle. */
	private int wantedRadius() {
		int count = items.size();
		if (count < 2) {
			return (int) (childSize * 1.5f);
		}
		double step = Math.PI / (count - 1);
		return (int) Math.max(childSize * 1.5f, childSize * 1.15f / (2 * Math.sin(step / 2)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int radius = wantedRadius();
		int wantedWidth = getPaddingLeft() + getPaddingRight() + 2 * radius + childSize;
		int wantedHeight = getPaddingTop() + getPaddingBottom() + radius + childSize;
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
		int exact = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(exact, exact);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int cx = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2;
		int cy = height - getPaddingBottom() - childSize / 2;
		int half = childSize / 2;
		control.layout(cx - half, cy - half, cx + half, cy + half);
		int radius = Math.min(wantedRadius(), Math.min((width - getPaddingLeft() - getPaddingRight() - childSize) / 2, height - getPaddingTop() - getPaddingBottom() - childSize));
		radius = Math.max(radius, 0);
		int count = items.size();
		for (int i = 0; i < count; i++) {
			double angle = count < 2 ? Math.PI * 1.5 : Math.PI + i * Math.PI / (count - 1);
			int x = cx + (int) Math.round(radius * Math.cos(angle));
			int y = cy + (int) Math.round(radius * Math.sin(angle));
			items.get(i).layout(x - half, y - half, x + half, y + half);
		}
	}

	/** The main button: an orange disc with a white "+" that turns to a "x" while the menu is open. */
	private class ControlButton extends View {
		private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint cross = new Paint(Paint.ANTI_ALIAS_FLAG);

		ControlButton(Context context) {
			super(context);
			disc.setColor(0xFFFF6600);
			cross.setColor(0xFFFFFFFF);
			cross.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
			cross.setStrokeCap(Paint.Cap.ROUND);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			float radius = Math.min(cx, cy);
			canvas.drawCircle(cx, cy, radius, disc);
			canvas.save();
			canvas.rotate(expanded ? 45 : 0, cx, cy);
			float arm = radius / 2;
			canvas.drawLine(cx - arm, cy, cx + arm, cy, cross);
			canvas.drawLine(cx, cy - arm, cx, cy + arm, cross);
			canvas.restore();
		}
	}
}
