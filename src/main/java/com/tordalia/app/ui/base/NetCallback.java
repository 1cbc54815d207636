package com.tordalia.app.ui.base;

import com.tordalia.app.net.OFNetMessage;

/**
 * What a screen does with the requests NetHelper runs for it.
 */
public interface NetCallback {
	void onNetSuccess(OFNetMessage msg);

	/**
	 * Called after every outcome: success, a non-zero result or a failure.
	 */
	void onNetFinished(OFNetMessage msg);

	void showNetError(OFNetMessage netMessage);

	void showNetMessage(OFNetMessage netMessage);

	void showMessage(String message);
}
