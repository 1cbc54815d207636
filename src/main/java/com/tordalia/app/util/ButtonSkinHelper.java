/*
 * Builds state-dependent backgrounds from two drawable resources through one shared instance
 * holding the application's resources. Pressed and focused states show the highlight layered over
 * the normal picture; any other state shows the normal picture alone.
 */
package com.tordalia.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Gives buttons a pressed look: the normal picture, with the highlight picture laid over it while
 * pressed.
 */
public class ButtonSkinHelper {
	private static ButtonSkinHelper instance;

	private final Resources resources;

	private ButtonSkinHelper(Context context) {
		resources = context.getApplicationContext().getResources();
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; later calls ignore their
	 * context.
	 */
	public static synchronized ButtonSkinHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ButtonSkinHelper(context);
		}
		return instance;
	}

	public void setSelector(View view, int normalId, int pressedId) {
		StateListDrawable states = new StateListDrawable();
		Drawable pressed = new LayerDrawable(new Drawable[] { resources.getDrawable(normalId),
				resources.getDrawable(pressedId) });
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_focused }, pressed);
		// The empty state set matches every state, so it must come after the pressed and focused
		// entries, which are checked first.
		states.addState(new int[0], resources.getDrawable(normalId));
		view.setBackgroundDrawable(states);
	}

	public void setButtonSkin(View view, int normalId, int pressedId) {
		setSelector(view, normalId, pressedId);
	}
}
