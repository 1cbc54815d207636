package com.tordalia.app.adapter;

import android.widget.TextView;

/**
 * View slots for one road-history row.
 */
class RoadHistoryViewHolder {

    public TextView startTimeView;
    public TextView endTimeView;
    public TextView startAddressView;
    public TextView endAddressView;
    public TextView mileView;

    final RoadHistoryAdapter outer;
    RoadHistoryViewHolder(RoadHistoryAdapter adapter) {
        outer = adapter;
    }
}
