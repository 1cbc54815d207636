package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views for one POI row; the reference to the outer adapter is kept but not read here.
 */
class PoiViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView plateView;
    TextView statusView;
    TextView timeView;
    TextView addressView;
    TextView speedView;
    TextView mileageView;
    TextView remarkView;
    TextView number, name, distance, description, address, tele, mapButton, telButton;
    ImageView picture;

    final PoiSearchAdapter outer;
    /**
     * As a top-level class, the holder gets its adapter through the constructor, and outer never
     * changes after that.
     */
    PoiViewHolder(PoiSearchAdapter adapter) {
        outer = adapter;
    }
}
