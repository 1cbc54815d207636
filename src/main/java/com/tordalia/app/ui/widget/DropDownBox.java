package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A box showing the chosen name; a tap drops the list of its adapter down under it, and a tap on
 * a row selects that row and tells the select listener.
 */
public class DropDownBox extends TextView {
	private DropDownAdapter adapter;
	private DropDownListener selectListener;
	/**
	 * -1 means nothing is selected; otherwise an index into the current adapter's arrays.
	 */
	private int selectedIndex = -1;
	private ListPopupWindow popup;

	public DropDownBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	/**
	 * A new adapter clears the selection.
	 */
	public void setDropDownAdapter(DropDownAdapter adapter) {
		this.adapter = adapter;
		// Reset because the old index may not fit the new arrays.
		selectedIndex = -1;
		setText("");
	}

	public void setOnSelectListener(DropDownListener listener) {
		selectListener = listener;
	}

	/**
	 * The id behind the selected row, or "" while nothing is selected.
	 */
	public String getSelectedId() {
		return selectedIndex < 0 ? "" : adapter.ids[selectedIndex];
	}

	/**
	 * The name of the selected row, or "" while nothing is selected.
	 */
	public String getSelectedName() {
		return selectedIndex < 0 ? "" : adapter.names[selectedIndex];
	}

	/**
	 * Selects the row whose id is the given one, without telling the listener; an unknown id
	 * leaves the selection as it is.
	 */
	public void setSelectedId(String id) {
		if (adapter == null || id == null) {
			return;
		}
		// When ids repeat, the first match is selected.
		for (int i = 0; i < adapter.ids.length; i++) {
			if (id.equals(adapter.ids[i])) {
				selectedIndex = i;
				setText(adapter.names[i]);
				return;
			}
		}
	}

	private void showList() {
		// An empty list makes a tap do nothing.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// A new popup on every tap; the field always holds the latest one.
		popup = new ListPopupWindow(getContext());
		popup.setAnchorView(this);
		popup.setAdapter(adapter);
		popup.setModal(true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				selectedIndex = position;
				setText(adapter.names[position]);
				if (selectListener != null) {
					// The listener is told even when the row picked is the one already selected.
					selectListener.onClick(DropDownBox.this, position, adapter.names[position], adapter.ids[position]);
				}
			}
		});
		popup.show();
	}
}
