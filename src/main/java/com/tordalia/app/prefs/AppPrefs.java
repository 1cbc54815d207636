package com.tordalia.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-wide values the server's init answer sets: the car picture base, the share text and
 * the vehicle check explanation.
 */
public class AppPrefs {
	public String vehiclePicUrl, shareText, examExplain;

	private final Context context;

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public AppPrefs(Context context) {
		this.context = context;
		loadValues();
	}

	public void loadValues() {
		SharedPreferences p = getPreferences(context);
		vehiclePicUrl = p.getString("vehicle_picUrl", "");
		shareText = p.getString("smsMsg", "");
		examExplain = p.getString("moreExamDetail", "");
	}
}
