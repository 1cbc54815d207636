// Stand-in for the vendored StickyListHeaders library's adapter: a list adapter that also gives each row's
// section header and section id (rows of one section are next to each other and share an id).
package com.tordalia.oxygen.xthird.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
