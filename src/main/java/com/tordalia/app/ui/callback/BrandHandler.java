/*
 * Network callback for BrandSelectDialog's brand request. When the result is 0 it refills the
 * dialog's brands, removes the loading footer and refreshes the adapter. A non-zero result or a
 * failure reports the problem and dismisses the dialog. Both paths end by calling the superclass
 * handler.
 */
package com.tordalia.app.ui.callback;

import android.widget.Toast;

import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.BrandBean.Brand;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

class BrandHandler extends OFNetHandler {
	final BrandSelectDialog dialog;

	BrandHandler(BrandSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFailure(OFNetMessage netMessage) {
		// The footer shows the error just before the dialog closes.
		dialog.footView.showError(netMessage.errors);
		dialog.dismiss();
		super.onFailure(netMessage);
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		BrandBean vehicleBrandBean = (BrandBean) netMessage.responsebean;
		// detail.brandList is read before result is checked, so the response needs a detail object
		// even when result is non-zero.
		ArrayList<Brand> brandList = vehicleBrandBean.detail.brandList;
		if (vehicleBrandBean.result == 0) {
			// Clearing first makes a repeated response replace the list rather than append to it.
			dialog.brands.clear();
			// brandType is read when the reply arrives, and only the value 1 prepends an entry
			// with an empty id ahead of the server brands.
			if (dialog.brandType == 1) {
				// add the all brand option
				Brand all = new BrandBean.Brand();
				all.id = "";
				all.name = "全部";
				dialog.brands.add(all);
			}
			for (Brand brand : brandList) {
				dialog.brands.add(brand);
			}
			dialog.listView.removeFooterView(dialog.footView);
			dialog.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(dialog.context, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
		super.onSuccess(netMessage);
	}
}
