/*
 * Wraps the tip in a padded white-text label inside a non-focusable popup placed below the anchor
 * view.
 */
package com.tordalia.app.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip shown under a view; a tap anywhere closes it.
 */
public class TipPopup {

	public static void show(View anchor, String tip) {
		TextView tipView = new TextView(anchor.getContext());
		// The padding is 8dp, converted with the screen density.
		int padding = (int) (8 * anchor.getResources().getDisplayMetrics().density);
		tipView.setPadding(padding, padding, padding, padding);
		tipView.setTextColor(Color.WHITE);
		tipView.setText(tip);
		final PopupWindow popup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popup.setBackgroundDrawable(new ColorDrawable(0xCC333333));
		popup.setOutsideTouchable(true);
		// Taps on the tip itself close it through this listener; touches elsewhere rely on the
		// outside-touchable setting.
		tipView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.showAsDropDown(anchor);
	}
}
