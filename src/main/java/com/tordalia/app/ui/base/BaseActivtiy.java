/*
 * Base activity that ties a custom action bar, a NetHelper for requests and loading dialogs, and
 * app-wide bookkeeping to the activity lifecycle. onCreate registers the activity with AppManager
 * and builds netHelper and the image options, and onDestroy releases both helpers and unregisters
 * the activity. The action bar exists only after setContentView(int) finds R.id.actionbar in the
 * layout, and each action bar helper does nothing while it is null. NetHelper reports results back
 * through the NetCallback methods, and onNetFinished closes the loading dialog.
 */
package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordalia.app.AppManager;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.view.toast.ToastManager;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.rundong.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivtiy extends FragmentActivity implements NetCallback {
	/**
	 * Evaluated per instance through getClass(), so it holds the concrete subclass's simple name
	 * rather than this base class's name.
	 */
	public String className = getClass().getSimpleName();

	public void addActionBarIcon(int drawableID, View.OnClickListener listener) {
		if (actionBar != null) {
			actionBar.addIcon(drawableID, listener);
		}
	}

	/**
	 * The unchecked cast lets callers assign to any View subtype without casting; a wrong type
	 * fails with ClassCastException where the result is assigned.
	 */
	protected <E extends View> E findView(int id) {
		return (E) findViewById(id);
	}

	@Override
	public void onNetSuccess(OFNetMessage msg) {

	}

	@Override
	public void onNetFinished(OFNetMessage msg) {
		// Subclasses that override this must call super or dismiss the dialog themselves, or the
		// loading dialog stays on screen.
		dismissLoading();
	}

	public void addActionBarText(String text, View.OnClickListener listener) {
		if (actionBar != null) {
			actionBar.addText(text, listener);
		}
	}

	public void addActionBarRightIcon(int drawableID, View.OnClickListener listener) {
		if (actionBar != null) {
			actionBar.addRightIcon(drawableID, listener);
		}
	}

	public void setActionBarTitle(String title) {
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	/**
	 * Reports a user event to analytics, which are not sent, so nothing happens.
	 */
	public void userEventReport(int eventId) {
	}

	public void setTitleBarText(int titleRes) {
		if (actionBar != null) {
			actionBar.setTitleRes(titleRes);
		}
	}

	public void hideActionBarIcon(int drawableID) {
		if (actionBar != null) {
			actionBar.removeIcon(drawableID);
		}
	}

	/**
	 * Set by setContentView(int); stays null for layouts without R.id.actionbar.
	 */
	public OFActionBar actionBar;

	public DisplayImageOptions imageOptions;

	/**
	 * Can be called from a worker thread, because the toast is posted to the UI thread.
	 */
	public void showMessageOnUi(final String text) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastManager.getInstance().showToast(BaseActivtiy.this, text);
			}
		});
	}

	public void setBackNavigation() {
		addActionBarIcon(R.drawable.cxz_common_navi_button_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Only setMenuNavigation sets this; once true, onKeyUp forwards key events to a MainActivity
	 * parent.
	 */
	private boolean menuEnabled;

	public void setMenuNavigation() {
		menuEnabled = true;
		addActionBarIcon(R.drawable.cxz_common_navi_button_menu, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getParent returns the embedding activity only when this one is embedded, so a
				// standalone screen ignores the menu click.
				if (getParent() instanceof MainActivity) {
					((MainActivity) getParent()).showMenu();
				}
			}
		});
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		Toast.makeText(this, netMessage.errors, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		// Prefers the parsed response bean's resultNote and falls back to the raw JSON's note when
		// no bean was built.
		if (netMessage.responsebean != null) {
			Toast.makeText(this, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}
	}

	public void requestNet(String threadName, String body, Class<?> cn) {
		netHelper.requestNet(threadName, body, cn);
	}

	public void requestNet(String threadName, String url, String body, Class<?> cn) {
		netHelper.requestNet(threadName, url, body, cn);
	}

	/**
	 * Alias that delegates to requestNet with the same arguments.
	 */
	public void sendRequest(String threadName, String body, Class<?> cn) {
		requestNet(threadName, body, cn);
	}

	public void sendRequest(String threadName, String url, String body, Class<?> cn) {
		requestNet(threadName, url, body, cn);
	}

	public void requestNet(String loadingText, String threadName, String url, String body, Class<?> cn, Object extra) {
		netHelper.requestNet(loadingText, threadName, url, body, cn, extra);
	}

	public void showDialogWithTitle(int title, String msg) {
		String dlgTitle = getResources().getText(title).toString();
		netHelper.showLoading(dlgTitle, msg);
	}

	public void showLoading(String msg) {
		netHelper.showLoading(msg);
	}

	public void dismissLoading() {
		netHelper.dismissLoading();
	}

	public void showLoading(String title, String msg) {
		netHelper.showLoading(title, msg);
	}

	NetHelper netHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy.
		AppManager.getInstance().addActivity(this);
		netHelper = new NetHelper(this, this);
		// The default car logo is shown while an image loads and when its URI is empty, and images
		// are cached both in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
				.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	protected void onDestroy() {
		netHelper.release();
		if (actionBar != null) {
			actionBar.release();
		}
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// While menu navigation is on under a MainActivity, every key-up goes to the parent and
		// returning true stops default handling here.
		if ((menuEnabled && getParent() instanceof MainActivity)) {
			((MainActivity) getParent()).onKeyUp(keyCode, event);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (actionBar != null) {
			actionBar.setCarBarVisible(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (actionBar != null) {
			// Only activities implementing CarSelectListener get the car selector.
			if (this instanceof CarSelectListener)
				actionBar.showCarSelector();
			// When the bar has a pending car, the application's current car is applied if one is
			// set, and the bar is then hidden.
			if (actionBar.hasPendingCar()) {
				if (null != MyApplication.getCurrentCar()) {
					actionBar.getCarSelector().setCar(MyApplication.getCurrentCar());
				}
				actionBar.setCarBarVisible(false);
			}
		}
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The lookup must follow super.setContentView, since the view exists only after inflation;
		// only this overload binds the action bar.
		actionBar = (OFActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			// Each screen with an action bar gets a back icon by default.
			setBackNavigation();
			actionBar.setCarListener(null);
		}
	}
}
