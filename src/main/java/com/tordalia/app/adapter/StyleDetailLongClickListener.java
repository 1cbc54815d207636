/*
 * Shows a colour's tip text in a TipPopup anchored to the swatch that was long-pressed.
 */
package com.tordalia.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.ui.widget.TipPopup;

class StyleDetailLongClickListener implements AdapterView.OnItemLongClickListener {
	final StyleDetailAdapter owner;

	StyleDetailLongClickListener(StyleDetailAdapter owner, ColorGridAdapter colorAdapter) {
		this.owner = owner;
		this.colorAdapter = colorAdapter;
	}

	private final ColorGridAdapter colorAdapter;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ColorEntry colorEntry = colorAdapter.getColor(position);
		TipPopup.show(view, colorEntry.tip);

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
