// Stand-in for the vendored SlidingMenu library's SlidingActivityHelper: gives an activity a
// SlidingMenu. The activity forwards its onCreate, onPostCreate and onSaveInstanceState, names its
// content view and its menu view; at onPostCreate the menu container takes the place of the content
// view, with the content above the menu.
package com.tordalia.oxygen.xthird.slidemenu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;

public class SlidingActivityHelper {
	private static final String KEY_OPEN = "SlidingActivityHelper.open";

	private final Activity activity;
	private SlidingMenu slidingMenu;
	private View viewAbove;
	private View viewBehind;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
	}

	/** Puts the menu in place and reopens it if it was open. */
	public void onPostCreate(Bundle savedInstanceState) {
		if (viewBehind == null || viewAbove == null) {
			throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
		}
		slidingMenu.attachToActivity(activity);
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
			slidingMenu.showMenu();
		} else {
			slidingMenu.showContent();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Looks in the menu and in the content once they are in the sliding menu. */
	public View findViewById(int id) {
		if (slidingMenu != null) {
			return slidingMenu.findViewById(id);
		}
		return null;
	}

	/** The activity's content view, to go above the menu. */
	public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
		viewAbove = view;
	}

	/** The menu. */
	public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
		viewBehind = view;
		slidingMenu.setMenu(view);
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void toggle() {
		slidingMenu.toggle();
	}
}
