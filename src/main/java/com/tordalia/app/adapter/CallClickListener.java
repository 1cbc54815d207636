/*
 * Click handler for a POI row. It dials the store's phone number through DensityUtil, or shows a
 * short toast when there is no number.
 */
package com.tordalia.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tordalia.app.info.PoiInfo;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

class CallClickListener implements View.OnClickListener {
    final PoiSearchAdapter outer;
    private final PoiInfo store;

    CallClickListener(PoiSearchAdapter adapter, PoiInfo store) {
        outer = adapter;
        this.store = store;
    }
    
    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and an empty string as no number.
        if (TextUtils.isEmpty(store.tele)) {
            Toast.makeText(outer.activity, R.string.notele,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        DensityUtil.callPhone(outer.activity,
                store.tele);
    }
}
