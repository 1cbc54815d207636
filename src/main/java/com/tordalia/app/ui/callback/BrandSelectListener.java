package com.tordalia.app.ui.callback;

import com.tordalia.app.bean.BrandBean;

/**
 * Callback for the brand chosen in BrandSelectDialog.
 */
public interface BrandSelectListener {
	/**
	 * Called once for each tap, before the dialog dismisses.
	 */
	public void onBrandSelected(BrandBean.Brand brand);
}
