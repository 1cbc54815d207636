/*
 * News list for type "1": adds a back button and a right button for changing the brand, then loads
 * the first unfiltered page.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.ui.callback.BrandSelectDialog;
import com.tordalia.rundong.R;

public class BrandsNewsAcitvity extends ActivityInfoActivity{

	BrandSelectDialog brandPicker;


	@Override
	public String getNewsType() {
		// Sent as the news type in every list request.
		return "1";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBarIcon(R.string.brandsnews_title);
		actionBar.showBackButton();
		actionBar.addRightButton(R.string.change_brandsnews, new BrandChangeClickListener(this));
		// Empty store and brand ids request the unfiltered first page.
		loadList("", "");
	}
}
