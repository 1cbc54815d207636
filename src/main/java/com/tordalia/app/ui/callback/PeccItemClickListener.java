/*
 * Handles a row tap in a PeccCityDialog. It takes the CityInfo at that position from the adapter,
 * hands it to the dialog's listener if one is set, and dismisses the dialog either way.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.ui.view.model.CityInfo;

class PeccItemClickListener implements AdapterView.OnItemClickListener {
    final PeccCityDialog dialog;
    PeccItemClickListener(PeccCityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityInfo city = dialog.adapter.getCity(position);
        if(dialog.listener!=null){
            dialog.listener.onCitySelected(city);
        }
        dialog.dismiss();
    }
}
