/*
 * Applies a picked city to the query form, reaching the activity through the click listener that
 * created this listener.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.callback.PeccCitySelectListener;
import com.tordalia.app.ui.view.model.CityInfo;

class PeccQueryItemSelectListener implements PeccCitySelectListener {

	final PeccQueryClickListener clickListener;
	
	PeccQueryItemSelectListener(PeccQueryClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onCitySelected(CityInfo cityInfo) {
		clickListener.activity.cityInfo = cityInfo;
		// The group label and the name are joined by two spaces: "A" and "B" show as "A  B".
		clickListener.activity.cityText.setText(cityInfo.groupLabel + "  " + cityInfo.name);
		clickListener.activity.fillPlateInput(cityInfo.code);
		// The engine and VIN inputs are emptied on every pick, so a new city never keeps earlier
		// entries. The city's rules are shown after the form is reset.
		clickListener.activity.engineNoEdit.setInputText("");
		clickListener.activity.vinNoEdit.setInputText("");
		clickListener.activity.showCityRules(cityInfo);
	}

}
