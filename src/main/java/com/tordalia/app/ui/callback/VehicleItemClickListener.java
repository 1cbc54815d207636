/*
 * Handles a row tap in a VehicleDialog. It takes the SelectionItem at that position, passes it to
 * the dialog's listener if one is set, and always dismisses the dialog.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

class VehicleItemClickListener implements AdapterView.OnItemClickListener {

    final VehicleDialog dialog;

    VehicleItemClickListener(VehicleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectionItem item = dialog.adapter.getProduct(position);
        if(dialog.listener!=null){
            dialog.listener.onItemSelected(item);
        }
        dialog.dismiss();
    }

}
