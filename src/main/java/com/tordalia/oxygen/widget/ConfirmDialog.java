package com.tordalia.oxygen.widget;

import android.content.Context;

/**
 * A MessageDialog that asks the user to confirm an action before it runs.
 */
public class ConfirmDialog extends MessageDialog {

	/**
	 * Behaves exactly as MessageDialog; only the type marks it as a confirmation.
	 */
	public ConfirmDialog(Context context) {
		super(context);
	}
}
