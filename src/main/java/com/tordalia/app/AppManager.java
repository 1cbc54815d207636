package com.tordalia.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities so that the app can be left from any screen.
 */
public class AppManager {
	/**
	 * Created on the first getInstance call and kept in a static field, so every screen shares one
	 * activity stack.
	 */
	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every open activity.
	 */
	public void exitApp() {
		// Each activity is popped before finish is called, so a later removeActivity for it finds
		// nothing to remove.
		while (!activities.isEmpty()) {
			activities.pop().finish();
		}
	}
}
