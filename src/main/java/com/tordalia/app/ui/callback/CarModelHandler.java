/*
 * Network callback for CarModelDialog's style request. When the result is 0 it turns each
 * VehicleStyle into a CarModel from styleId and styleName, removes the loading footer and
 * refreshes the list. A non-zero result or a failure shows a toast and dismisses the dialog.
 */
package com.tordalia.app.ui.callback;

import android.widget.Toast;

import com.tordalia.app.bean.VehicleStyleBean;
import com.tordalia.app.bean.VehicleStyleBean.VehicleStyle;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

class CarModelHandler extends OFNetHandler {
	final CarModelDialog dialog;

	CarModelHandler(CarModelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFailure(OFNetMessage netMessage) {
		Toast.makeText(dialog.context, netMessage.errors, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		if (netMessage.responsebean.result == 0) {
			// Clearing first makes a repeated response replace the list rather than append to it.
			dialog.models.clear();
			ArrayList<VehicleStyle> vehicleModels = ((VehicleStyleBean) netMessage.responsebean).detail.styleList;
			for (VehicleStyle vehicleStyle : vehicleModels) {
				CarModel model = new CarModel(dialog);
				model.id = vehicleStyle.styleId;
				model.name = vehicleStyle.styleName;
				dialog.models.add(model);
			}
			// The footer is removed only on success, so it stays up until the data arrives.
			dialog.listView.removeFooterView(dialog.footView);
			dialog.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(dialog.context, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}

	}
}
