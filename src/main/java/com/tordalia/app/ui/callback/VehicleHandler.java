/*
 * Handles the product list response for VehicleDialog.
 */
package com.tordalia.app.ui.callback;

import android.widget.Toast;

import com.tordalia.app.bean.VehicleProductInfoV2Bean;
import com.tordalia.app.bean.VehicleProductInfoV2Bean.SeriesInfo;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

class VehicleHandler extends OFNetHandler {

    final VehicleDialog dialog;

    VehicleHandler(VehicleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(OFNetMessage netMessage) {
        Toast.makeText(dialog.context, netMessage.errors, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onSuccess(OFNetMessage netMessage) {
        if(netMessage.responsebean.result==0) {
            // On result 0 the list is replaced with one SelectionItem per product, in response
            // order, with the product's id copied into code and its name into name. An empty
            // product list leaves the dialog empty but without its footer.
            dialog.items.clear();

            for(SeriesInfo seriesInfo : ((VehicleProductInfoV2Bean) netMessage.responsebean).detail.productList) {
                SelectionItem item = new SelectionItem(dialog);
                item.code = seriesInfo.id;
                item.name = seriesInfo.name;
                dialog.items.add(item);
            }

            dialog.listView.removeFooterView(dialog.footView);

            dialog.adapter.notifyDataSetChanged();
            
        } else {
            // Any non-zero result code shows the server's resultNote and closes the dialog,
            // leaving the footer and items untouched.
            Toast.makeText(dialog.context, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

    }
}
