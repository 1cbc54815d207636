package com.tordalia.app.info;

/**
 * One entry of the side menu: a screen to open (enabled, with title, icon and activity class), or
 * a section header (not enabled, no icon, no class).
 */
public class CarMenuItem {
	private boolean enabled;
	private int titleRes;
	private int iconRes;
	/**
	 * Null for section headers; check isEnabled before starting it.
	 */
	private Class<?> activityClass;

	public CarMenuItem(boolean enabled, int titleRes, int iconRes, Class<?> activityClass) {
		this.enabled = enabled;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.activityClass = activityClass;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}
}
