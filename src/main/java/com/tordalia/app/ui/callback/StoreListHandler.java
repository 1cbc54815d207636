/*
 * Network callback for StoreListDialog's city-store request. When the result is 0 it flattens each
 * city's storeList into StoreItem rows tagged with that city, in server order, and refreshes the
 * adapter. A non-zero result or a failure shows a toast and dismisses the dialog. The progress bar
 * is hidden on every path.
 */
package com.tordalia.app.ui.callback;

import android.view.View;
import android.widget.Toast;

import com.tordalia.app.bean.GetCityStoreListBean;
import com.tordalia.app.bean.GetCityStoreListBean.City;
import com.tordalia.app.bean.GetCityStoreListBean.Store;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

class StoreListHandler extends OFNetHandler {
	final StoreListDialog dialog;

	StoreListHandler(StoreListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFailure(OFNetMessage netMessage) {
		dialog.progressBar.setVisibility(View.INVISIBLE);
		Toast.makeText(dialog.context, netMessage.errors, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		dialog.progressBar.setVisibility(View.INVISIBLE);
		if (netMessage.responsebean.result == 0) {
			// Clearing first makes a new response replace the earlier rows.
			dialog.stores.clear();
			GetCityStoreListBean responseBean = (GetCityStoreListBean) netMessage.responsebean;
			ArrayList<City> cities = responseBean.detail.cityList;
			// Cities A with 2 stores and B with 1 store give rows A, A, B, so each city's rows
			// stay next to each other under one sticky header.
			for (int i = 0; i < cities.size(); i++) {
				City city = cities.get(i);
				String cityId = city.cityId;
				String cityName = city.cityName;
				ArrayList<Store> stores = city.storeList;
				for (int j = 0; j < stores.size(); j++) {
					Store storeItem = stores.get(j);
					StoreItem item = new StoreItem(dialog);
					item.cityId = cityId;
					item.cityName = cityName;
					item.storeId = storeItem.storeId;
					item.storeName = storeItem.storeName;
					item.salePhone = storeItem.salePhone;
					item.servicePhone = storeItem.servicePhone;
					item.rescuePhone = storeItem.rescuePhone;
					dialog.stores.add(item);
				}
			}
			// An empty city list shows a no-data toast but keeps the dialog open. Cities whose
			// storeList is empty add no rows and no toast.
			if (cities.size() <= 0) {
				Toast.makeText(dialog.context, "暂无数据", Toast.LENGTH_SHORT).show();
			}
			dialog.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(dialog.context, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}
}
