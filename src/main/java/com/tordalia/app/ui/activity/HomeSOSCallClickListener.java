/*
 * Places a call to one SOS entry's phone number through DensityUtil.callPhone, using the adapter's
 * activity as the context; each row gets its own instance.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.bean.GetSOSDeptListBean;
import com.tordalia.app.util.DensityUtil;

class HomeSOSCallClickListener implements View.OnClickListener {
	final HomeSOSListAdapter adapter;
	private final GetSOSDeptListBean.Sos sos;

	public void onClick(final View v) {
		DensityUtil.callPhone(adapter.activity, sos.phone);
	}

	HomeSOSCallClickListener(final HomeSOSListAdapter pHomeSOSListAdapter, final GetSOSDeptListBean.Sos sos) {
		adapter = pHomeSOSListAdapter;
		this.sos = sos;
	}
}
