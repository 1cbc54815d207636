package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.ui.callback.BrandSelectDialog;
import com.tordalia.app.ui.callback.BrandSelectListener;

/**
 * Opens the brand picker, built on first use; the news list is reloaded for the picked brand.
 */
class BrandChangeClickListener implements View.OnClickListener, BrandSelectListener {
	final BrandsNewsAcitvity activity;

	BrandChangeClickListener(BrandsNewsAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Built on the first tap only and kept on the activity, so later taps reuse the same
		// dialog and listener.
		if (activity.brandPicker == null) {
			activity.brandPicker = new BrandSelectDialog(activity);
			activity.brandPicker.setOnBrandSelectedListener(this);
		}
		activity.brandPicker.show();
	}

	@Override
	public void onBrandSelected(BrandBean.Brand brand) {
		// The old list is reset before the picked brand's items are loaded.
		activity.resetList();
		activity.loadList("", brand.id);
	}
}
