/*
 * Opens the track of a tapped history row by passing the car's objId and the segment's start time,
 * end time and recUid to requestSegTrackPress.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.bean.RoadSegItem;

class CarHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final CarHistoryListActivity activity;

	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The click position is used as-is as the index into the adapter's road segments.
		final RoadSegItem item = activity.adapter.getRoadSeg(position);
		activity.requestSegTrackPress(activity.carInfo.objId, item.startTime, item.endTime, item.recUid);
	}

	CarHistoryItemClickListener(final CarHistoryListActivity pCarHistoryListActivity) {
		activity = pCarHistoryListActivity;
	}
}
