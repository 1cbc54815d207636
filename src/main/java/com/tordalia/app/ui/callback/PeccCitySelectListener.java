package com.tordalia.app.ui.callback;

import com.tordalia.app.ui.view.model.CityInfo;

/**
 * Receives the CityInfo tapped in a PeccCityDialog, before the dialog closes.
 */
public interface PeccCitySelectListener {
    void onCitySelected(CityInfo cityInfo);
}
