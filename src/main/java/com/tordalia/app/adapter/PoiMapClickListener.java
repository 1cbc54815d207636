/*
 * Opens the map screen for one search result when its map button is tapped, copying that result's
 * fields into an Intent and starting it from the adapter's activity.
 */
package com.tordalia.app.adapter;

import android.content.Intent;
import android.view.View;

import com.tordalia.app.info.PoiInfo;
import com.tordalia.app.ui.activity.PoiSearchResultMapActivity;

class PoiMapClickListener implements View.OnClickListener {
    final PoiSearchAdapter adapter;
    private final PoiInfo poi;

    PoiMapClickListener(PoiSearchAdapter poiSearchAdapter, PoiInfo info_) {
        this.adapter = poiSearchAdapter;
        poi = info_;
    }

    @Override
    public void onClick(View arg0) {
        // The adapter's activity serves both as the Intent's context and as the starter, so this
        // listener relies on that package-private field being set.
        Intent intent = new Intent(adapter.activity, PoiSearchResultMapActivity.class);
        intent.putExtra("poi_id", poi.id);
        intent.putExtra("poi_name", poi.name);
        intent.putExtra("poi_address", poi.address);
        intent.putExtra("poi_tele", poi.tele);
        intent.putExtra("poi_type", poi.type);
        intent.putExtra("poi_desc", poi.desc);
        intent.putExtra("longitudeString", poi.longitude);
        intent.putExtra("latitudeString", poi.latitude);
        adapter.activity.startActivity(intent);
    }

}
