// Stand-in for the vendored StickyListHeaders library's list view: a ListView that, given a
// StickyListHeadersAdapter, shows each section's header above the section's first row, and keeps the header
// of the topmost section pinned at the top while its rows scroll (the next header pushes it away).
// Positions and ids seen by item listeners are the adapter's own.
package com.tordalia.oxygen.xthird.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {
	private StickyListHeadersAdapter stickyAdapter;
	private View pinnedHeader;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof StickyListHeadersAdapter) {
			stickyAdapter = (StickyListHeadersAdapter) adapter;
			pinnedHeader = null;
			super.setAdapter(new SectionedAdapter(stickyAdapter));
		} else {
			stickyAdapter = null;
			super.setAdapter(adapter);
		}
	}

	private boolean startsSection(int position) {
		return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickyAdapter == null || getChildCount() == 0 || stickyAdapter.getCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (first < 0 || first >= stickyAdapter.getCount()) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		View header = stickyAdapter.getHeaderView(first, pinnedHeader, this);
		if (header.getLayoutParams() == null) {
			header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, width, header.getMeasuredHeight());
		pinnedHeader = header;
		int headerHeight = header.getHeight();
		// The first row already shows its own header at the top: no need to pin one over it.
		if (getChildAt(0).getTop() >= getPaddingTop() && startsSection(first)) {
			return;
		}
		int offset = getPaddingTop();
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position >= stickyAdapter.getCount()) {
				break;
			}
			View child = getChildAt(i);
			if (child.getTop() >= offset + headerHeight) {
				break;
			}
			if (startsSection(position)) {
				offset = Math.min(offset, child.getTop() - headerHeight);
				break;
			}
		}
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight() - getPaddingBottom());
		canvas.translate(getPaddingLeft(), offset);
		header.draw(canvas);
		canvas.restore();
	}

	/** A row: the section header (shown on a section's first row only) above the adapter's own row view. */
	private static class Row extends LinearLayout {
		final FrameLayout headerFrame;
		View header;
		View item;

		Row(Context context) {
			super(context);
			setOrientation(VERTICAL);
			headerFrame = new FrameLayout(context);
			addView(headerFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** Hands the adapter's rows on, each wrapped in a Row with its section header. */
	private class SectionedAdapter implements ListAdapter {
		private final StickyListHeadersAdapter adapter;

		SectionedAdapter(StickyListHeadersAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
			View item = adapter.getView(position, row.item, row);
			if (item != row.item) {
				if (row.item != null) {
					row.removeView(row.item);
				}
				if (item.getParent() instanceof ViewGroup) {
					((ViewGroup) item.getParent()).removeView(item);
				}
				row.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				row.item = item;
			}
			if (startsSection(position)) {
				View header = adapter.getHeaderView(position, row.header, row.headerFrame);
				if (header != row.header) {
					row.headerFrame.removeAllViews();
					if (header.getParent() instanceof ViewGroup) {
						((ViewGroup) header.getParent()).removeView(header);
					}
					row.headerFrame.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					row.header = header;
				}
				row.headerFrame.setVisibility(View.VISIBLE);
			} else {
				row.headerFrame.setVisibility(View.GONE);
			}
			return row;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
