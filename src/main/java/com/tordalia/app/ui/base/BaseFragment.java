/*
 * Fragment counterpart of the base activity, giving subclasses the same request and loading-dialog
 * helpers. netHelper is created in onAttach, so requestNet, showLoading and dismissLoading need
 * the fragment to be attached first. Network errors appear as long toasts, and other messages are
 * ignored unless a subclass overrides them.
 */
package com.tordalia.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tordalia.app.net.OFNetMessage;

public class BaseFragment extends Fragment implements NetCallback {

	NetHelper netHelper;
	/**
	 * Holds the concrete subclass's simple name.
	 */
	public String className = getClass().getSimpleName();

	@Override
	public void showNetError(OFNetMessage netMessage) {
		Toast.makeText(getActivity(), netMessage.errors, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
	}

	@Override
	public void showMessage(String message) {

	}

	public void requestNet(String threadName, String body, Class<?> cn){
		netHelper.requestNet(threadName, body, cn);
	}

	public void showLoading(String title, String msg) {
		netHelper.showLoading(title, msg);
	}

	public void dismissLoading() {
		netHelper.dismissLoading();
	}

	@Override
	public void onNetSuccess(OFNetMessage msg) {

	}

	@Override
	public void onNetFinished(OFNetMessage msg) {
		// Subclasses overriding this must call super to close the loading dialog.
		dismissLoading();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Recreated on every attach, using the host activity as context.
		netHelper = new NetHelper(activity, this);
	}

	public void hideKeyboard() {
		// If the fragment has no activity or no view has focus, the NullPointerException is caught
		// and the call does nothing.
		try {
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);
		} catch (NullPointerException npe) {
		}

	}

	/**
	 * Hook for subclasses; by default it does nothing.
	 */
	public void refresh() {

	}
}
