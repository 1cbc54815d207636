// Stand-in for the vendored ViewPagerIndicator library's TabPageIndicator: a row of tabs titled by a
// support-v4 ViewPager's page titles, sharing the width; the current tab is coloured and underlined. A tap
// on a tab shows its page. It follows the pager as its page-change listener and passes the pager's events
// on to a listener of its own.
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private static final int SELECTED_COLOR = 0xFF4F7EB9;
	private static final int NORMAL_COLOR = 0xFF666666;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		tabLayout.removeAllViews();
		// A pager without an adapter gives no tabs here, unlike ViewPagerIndicator, which throws
		// IllegalStateException.
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TabView tab = new TabView(getContext(), i);
			tab.setText(title == null ? "" : title);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(viewPager.getCurrentItem());
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		selectTab(item);
	}

	/** Told of the pager's page changes after this indicator. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TabView tab = (TabView) tabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
			// Before the first layout the tab has no width, so the row is not scrolled to it;
			// ViewPagerIndicator posts the scroll to run after layout.
			if (selected && tab.getWidth() > 0) {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	/** One tab: its title, underlined while selected; a tap shows its page. */
	private class TabView extends TextView {
		private final Paint underline = new Paint();
		private final float underlineHeight;

		TabView(Context context, final int index) {
			super(context);
			float density = context.getResources().getDisplayMetrics().density;
			underlineHeight = 3 * density;
			underline.setColor(SELECTED_COLOR);
			setGravity(Gravity.CENTER);
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			setSingleLine(true);
			int padding = (int) (10 * density);
			setPadding(padding, padding, padding, padding);
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int old = viewPager.getCurrentItem();
					viewPager.setCurrentItem(index);
					if (old == index) {
						selectTab(index);
					}
				}
			});
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (isSelected()) {
				// a single-line centred text view draws scrolled by its scroll x
				canvas.drawRect(getScrollX(), getScrollY() + getHeight() - underlineHeight, getScrollX() + getWidth(), getScrollY() + getHeight(), underline);
			}
		}
	}
}
