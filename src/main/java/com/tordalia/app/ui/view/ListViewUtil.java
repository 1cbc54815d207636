package com.tordalia.app.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helpers for list views.
 */
public class ListViewUtil {

	/**
	 * Makes the list as tall as all its rows and dividers, so that it shows every row inside a
	 * scrolling page.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Before the list is laid out its width is 0, so rows are measured at their natural width
		// and wrapped text may come out shorter.
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			// Rows made without a parent may have no layout params, which some layouts need to
			// measure.
			if (row.getLayoutParams() == null) {
				row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		// The list must already have layout params, e.g. from its layout file.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 40px, divider 2px, padding 8px top and bottom give 120 + 4 + 16 =
		// 140.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
