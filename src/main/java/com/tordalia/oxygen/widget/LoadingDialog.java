/*
 * Builds and shows a spinner dialog in one call: an optional title above a row holding a progress
 * spinner and the message, all made in code. The returned dialog is already showing and the caller
 * dismisses it.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordalia.rundong.R;

/**
 * Spinner dialog shown while something loads.
 */
public class LoadingDialog extends Dialog {

	/**
	 * Private, so dialogs are made only by showLoading.
	 */
	private LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * Shows a spinner with the message, or with the default loading text when it is null. The
	 * title is shown above it when there is one.
	 */
	public static LoadingDialog showLoading(Context context, CharSequence title, CharSequence message,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context);
		// Must come before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels; at density 2 this is 32.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		if (title != null && title.length() > 0) {
			TextView titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleView.setText(title);
			titleView.setPadding(0, 0, 0, padding / 2);
			root.addView(titleView);
		}
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(new ProgressBar(context));
		TextView messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setPadding(padding, 0, 0, 0);
		// Only null takes the default text; an empty message shows an empty label.
		if (message == null) {
			messageView.setText(R.string.w_loading);
		} else {
			messageView.setText(message);
		}
		row.addView(messageView);
		root.addView(row);

		dialog.setContentView(root);
		// With cancelable false, back presses and outside taps do not cancel, so the listener
		// hears only a cancel called from code.
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
