package com.tordalia.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, text and screen helpers: pixel sizes, device ids, phone calls, sharing.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.33 is 13.3 + 0.5, which gives 13 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	/**
	 * True for null, "" or only spaces.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * The text without surrounding spaces; "" for null.
	 */
	public static String normalize(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * A device property (model, system version) as sent to the server: "" for null, trimmed.
	 */
	public static String getDeviceInfo(String info) {
		return normalize(info);
	}

	/**
	 * Percent-encodes text in UTF-8 for the server, e.g. "张三" becomes "%E5%BC%A0%E4%B8%89".
	 */
	public static String encode(String text) {
		if (text == null) {
			return "";
		}
		try {
			// Form encoding turns a space into "+", not "%20".
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * A number of degrees with six decimals, e.g. "39.9080001" becomes "39.908000".
	 */
	public static String formatDecimal(String number) {
		// Locale.US keeps "." as the decimal point. Text that is not a number throws
		// NumberFormatException.
		return String.format(Locale.US, "%.6f", Double.parseDouble(number));
	}

	public static String formatCoordinate(String number) {
		return formatDecimal(number);
	}

	/**
	 * A plate without its province character: a letter and five letters or digits, e.g.
	 * "A12345"; a leading province character is allowed.
	 */
	public static boolean isPlateNumber(String plate) {
		// Spaces around the plate are allowed. "A12345" passes with or without one leading
		// character; "A1234" fails.
		return plate != null && plate.trim().matches("[\u4e00-\u9fa5]?[A-Za-z][A-Za-z0-9]{5}");
	}

	/**
	 * Opens the phone's dialer with the number.
	 */
	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL only opens the dialer, so no call is made without the user.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + normalize(phone)));
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an Activity needs a new task, or
			// startActivity throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void dial(Context context, String phone) {
		callPhone(context, phone);
	}

	/**
	 * The phone's IMEI, or "" where the system does not give it.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without a phone, getDeviceId may give null, and normalize turns that into "".
			return normalize(manager.getDeviceId());
		} catch (SecurityException e) {
			// Current systems give it to system apps only.
			return "";
		}
	}

	/**
	 * The SIM's IMSI, or "" where the system does not give it.
	 */
	public static String getImsi(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return normalize(manager.getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager == null ? null : manager.getConnectionInfo();
		return info == null ? "" : normalize(info.getMacAddress());
	}

	/**
	 * The id the message server knows this device by: the system's id of the device.
	 */
	public static String getPushId(Context context) {
		String id = normalize(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		// A host without that id: the one made for this install at its first sign-in (kept under
		// "pushId"), else a new one.
		return id.length() > 0 ? id : PreferenceManager.getDefaultSharedPreferences(context).getString("pushId", UUID.randomUUID().toString());
	}

	/**
	 * Saves what the screen shows as a PNG in the cache folder; null if it cannot be written.
	 */
	public static File captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Before layout the view has no size, and createBitmap refuses a width or height of 0.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The same name each time, so a new capture overwrites the last one.
		File file = new File(activity.getCacheDir(), "screenshot.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality of 100 does not change the file.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return null;
		} finally {
			// The pixels are freed whether the write worked or not; the file no longer needs them.
			bitmap.recycle();
		}
		return file;
	}

	/**
	 * Lets the user pick an app to share the text, and the picture when there is one.
	 */
	public static void share(Activity activity, String title, File picture, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		String pictureUri = null;
		if (picture != null) {
			// Other apps can read the picture only through the media store.
			try {
				pictureUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
						picture.getAbsolutePath(), title, text);
			} catch (FileNotFoundException e) {
				pictureUri = null;
			}
		}
		// Without a picture, or when the media store would not take it, only the text is shared.
		if (pictureUri != null) {
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pictureUri));
		} else {
			intent.setType("text/plain");
		}
		// The chooser shows every time, even when the user has a default app for sharing.
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
