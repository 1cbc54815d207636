// Stand-in for the vendored SlidingMenu library's SlidingActivityHelper (obfuscated as
// slidemenu.app.a): gives an activity a SlidingMenu. The activity forwards its onCreate, onPostCreate and
// onSaveInstanceState, names its content view and its menu view; at onPostCreate the menu container takes
// the place of the content view, with the content above the menu.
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

	/** onCreate(savedInstanceState) */
	public void a(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
	}

	/** onPostCreate(savedInstanceState): puts the menu in place and reopens it if it was open */
	public void b(Bundle savedInstanceState) {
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

	/** onSaveInstanceState(outState) */
	public void c(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.g());
	}

	/** getSlidingMenu() */
	public SlidingMenu a() {
		return slidingMenu;
	}

	/** findViewById(id): looks in the menu and in the content once they are in the sliding menu */
	public View a(int id) {
		if (slidingMenu != null) {
			return slidingMenu.findViewById(id);
		}
		return null;
	}

	/** registerAboveContentView(view, params): the activity's content view, to go above the menu */
	public void a(View view, ViewGroup.LayoutParams params) {
		viewAbove = view;
	}

	/** setBehindContentView(view, params): the menu */
	public void b(View view, ViewGroup.LayoutParams params) {
		viewBehind = view;
		slidingMenu.setMenu(view);
	}

	/** showMenu() */
	public void b() {
		slidingMenu.showMenu();
	}

	/** showContent() */
	public void c() {
		slidingMenu.showContent();
	}

	/** toggle() */
	public void d() {
		slidingMenu.toggle();
	}
}
