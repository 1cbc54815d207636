package com.tordalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.MainHelpPagerActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.rundong.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/**
 * Runs the app as a user does: the screens a started activity opens for a result are built in
 * turn and their results handed back, as the system would.
 */
public class AppDriver {

	/**
	 * Resets the store after starting it, so every run begins from the same seed data whatever an
	 * earlier test changed.
	 */
	public static void startServer() {
		StandInServer.start();
		StandInServer.store().reset();
	}

	/**
	 * Opens the app as its launcher does. The host has no SDK sandbox, so its flag is off, as on a
	 * device without one: LocalActivityManager's launches would ask the sandbox otherwise.
	 */
	public static MainActivity openApp() {
		startServer();
		// Installs the faked flags before the activity is built, because the launches made while
		// MainActivity is set up already read this flag.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// Kept so that settle() can close this app once a test has left it.
		app = Robolectric.buildActivity(MainActivity.class).setup();
		return app.get();
	}

	private static ActivityController<MainActivity> app;

	/**
	 * Opens the app and signs in on the login screen as the given user, through the first-run
	 * help when it shows; returns the main screen with the home page in its frame.
	 */
	public static MainActivity signedIn(String user, String password) throws Exception {
		MainActivity main = openApp();
		// The splash must finish and its result reach the main screen before the login screen is
		// started, since next() takes the main screen's next start.
		SplashActivity splash = next(main, SplashActivity.class);
		Await.until(splash::isFinishing);
		returnResult(splash, main);
		LoginActivity login = next(main, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_userName)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.onClickLogin(null);
		Await.until(login::isFinishing);
		returnResult(login, main);
		// The help pager is started only when the cache holds the first-run flag 1; otherwise
		// there is nothing to pass through.
		if (MyApplication.getCarCache().firstRunFlag == 1) {
			MainHelpPagerActivity help = next(main, MainHelpPagerActivity.class);
			ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
			// click() finds only views that are shown, so the pager is moved to its last page
			// before the tap.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			click(help.getWindow().getDecorView(), "立即体验");
			returnResult(help, main);
		}
		// Lets the home page's own requests finish before the caller looks at it.
		quiet();
		return main;
	}

	/** The activity shown in the main screen's frame. */
	public static Activity current(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Waits until no request of the app is on its way and its answers have reached the screens,
	 * so that nothing of one test runs in the next; an app that was left is closed first, as the
	 * system does.
	 */
	public static void settle() throws Exception {
		// Only an app that is finishing is closed. The field is cleared either way, so the next
		// openApp() builds a fresh one.
		if (app != null && app.get().isFinishing()) {
			app.pause().stop().destroy();
		}
		app = null;
		quiet();
	}

	/** Waits until no request of the app is on its way and its answers have reached the screens. */
	public static void quiet() throws Exception {
		Await.until(() -> {
			// Any thread other than the caller that has a frame in the app's package counts as
			// busy. The trailing dot keeps similarly named packages out.
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement frame : thread.getValue()) {
					if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.tordalia.app.")) {
						return false;
					}
				}
			}
			return true;
		});
		// Once the workers are done, this runs what they posted to the main looper, so their
		// answers reach the screens.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Builds the activity that the given one asked to start (for a result or not). */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		ShadowActivity shadow = shadowOf(from);
		// A start made for a result is taken from its own queue. Either call removes the intent,
		// so the next call to next() sees the following start.
		ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
		Intent intent = forResult != null ? shadow.getNextStartedActivityForResult().intent : shadow.getNextStartedActivity();
		// With nothing started, the intent is null and the message reads "got null".
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished activity's result back to the one that started it. */
	public static void returnResult(Activity finished, Activity to) {
		// The finished activity's own intent stands in for the request that started it.
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Taps the first shown view whose text is the given one, as a user does. */
	public static void click(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("nothing shows \"" + text + "\" in " + texts(root));
		}
		view.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static View find(View view, String text) {
		// isShown() also checks every ancestor. The search is depth-first in child order, so the
		// first match wins.
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts a user sees in a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is INVISIBLE or GONE is skipped together with all its children, and empty
		// texts are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Saves a picture of the activity's window as a PNG. */
	public static void shot(Activity activity, String file) throws Exception {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Before layout the window can measure 0 × 0, and createBitmap refuses a zero size, so
		// each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
