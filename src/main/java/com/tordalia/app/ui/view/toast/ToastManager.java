package com.tordalia.app.ui.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages one at a time: a new message replaces the one still on screen.
 */
public class ToastManager {
	private static ToastManager instance;

	private Toast toast;

	public static synchronized ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	public void showToast(Context context, String text) {
		if (toast != null) {
			// Cancelling the old toast lets the new one show at once instead of waiting in line.
			toast.cancel();
		}
		// The application context, so the kept toast holds no activity.
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
