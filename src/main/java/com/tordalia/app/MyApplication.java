/*
 * Application subclass that starts process-wide services and holds static state shared across the
 * app. onCreate starts the Baidu map manager and a location client whose fixes reach
 * LocationReceiver. It also configures the image loader, creates both preference caches and reads
 * the device identifiers. Static fields carry the current car, the last city, a one-shot extras
 * map and stat counts between screens. The lazy cache getters depend on appContext, which onCreate
 * sets. cancelMessageService cancels the intent stored by scheduleMessageService, so it acts only
 * after a schedule call.
 */
package com.tordalia.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.prefs.AppPrefs;
import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.app.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
	public com.baidu.mapapi.BMapManager mapManager = null;
	public String apiKey = "YOUR_BAIDU_MAP_API_KEY";

	public static Context appContext;

	public static DisplayImageOptions imageOptions;

	public LocationClient locationClient = null;
	/**
	 * Created in the field initializer, before onCreate runs; onCreate then registers it with the
	 * location client.
	 */
	public LocationReceiver locationReceiver = new LocationReceiver(this);

	/**
	 * Static, so only one listener is held at a time; setting it replaces the earlier one, and
	 * null turns off city notifications.
	 */
	public static LocationCallback locationCallback;

	public static String imei;
	public static String imsi;
	public static String macAddress;
	/**
	 * Last city delivered by LocationReceiver, compared against each new fix so that repeats of
	 * the same city are dropped.
	 */
	public static String lastLocation;

	public static final String deviceModel = android.os.Build.MODEL;
	public static final String sdkVersion = android.os.Build.VERSION.SDK;

	public static InputMethodManager inputMethodManager;

	private static UserPrefs carCache;

	private static AppPrefs storeCache;

	private static CarInfo currentCar;

	public static int statCount = 14;

	/** The zoom level the car maps open at (a city district). */
	public static int defaultZoom = 14;

	/**
	 * One-shot handoff store: putExtra overwrites any value under the same name, and takeExtra
	 * removes the value once it is read.
	 */
	private static Map<String, Object> extras = new HashMap<String, Object>();

	PendingIntent alarmIntent;

	public static void putExtra(String name, Object obj) {
		extras.put(name, obj);
	}

	/**
	 * Returns null both for a missing name and for a name stored with null; a null value stays in
	 * the map because only non-null hits are removed.
	 */
	public static Object takeExtra(String name) {
		Object ret = extras.get(name);
		if (ret != null) {
			extras.remove(name);
		}

		return ret;
	}

	public static HashMap<String, Integer> statsMap = new HashMap<String, Integer>();
	private static int statsTotal = 0;
	private static Integer[] statIds;

	/**
	 * Adds the statsMap counts whose keys are the string forms of the ten ids in statIds and skips
	 * ids with no entry. For example, entries "1"=3 and "7"=2 with nothing else give 5. The result
	 * is also kept in statsTotal.
	 */
	public static int sumStats() {
		if (MyApplication.statsMap == null) {
			return 0;
		}

		// The id list is built on the first call and reused on later calls.
		if (statIds == null) {
			statIds = new Integer[] { 1, 7, 2, 8, 9, 12, 16, 15, 10, 18 };
		}
		int sum = 0;

		for (int i = 0; i < statIds.length; i++) {
			Integer count = statsMap.get(String.valueOf(statIds[i]));
			if (count != null) {
				sum += count;
			}
		}
		statsTotal = sum;
		return statsTotal;
	}

	public static int notificationCount = 0;

	public static void setCurrentCar(CarInfo car) {
		currentCar = car;
	}

	public static CarInfo getCurrentCar() {
		return currentCar;

	}

	/**
	 * Built lazily from appContext, so it relies on onCreate having set appContext; onCreate
	 * normally creates the instance first.
	 */
	public static UserPrefs getCarCache() {
		if (carCache == null) {
			carCache = new UserPrefs(UserPrefs.getDefaultPreferences(appContext));
		}
		return carCache;
	}

	public static AppPrefs getStoreCache() {
		if (storeCache == null) {
			storeCache = new AppPrefs(appContext);
		}
		return storeCache;
	}

	/**
	 * Turns on GPS, asks for full address details and bd09ll coordinates, and requests a fix every
	 * 600 000 ms (ten minutes) with caching disabled.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(600 * 1000); // 设置发起定位请求的间隔时间ms
		option.disableCache(true);
		locationClient.setLocOption(option);
	}

	/**
	 * Fires every 120 000 ms (two minutes) on the elapsed-realtime clock, starting now and waking
	 * the device. FLAG_UPDATE_CURRENT with request code 0 gives one PendingIntent, so a repeat
	 * call replaces the earlier alarm instead of adding a second one.
	 */
	public void scheduleMessageService() {
		Intent alarmService = new Intent(this, com.tordalia.app.service.MessageService.class);
		alarmIntent = PendingIntent.getService(this, 0, alarmService,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(), 2 * 60 * 1000, alarmIntent);
	}

	/**
	 * Uses the intent kept by the last scheduleMessageService call on this instance.
	 */
	public void cancelMessageService() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		am.cancel(alarmIntent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("test", "Myapplication onCreate");
		// Set first because the lazy cache getters and other static helpers read appContext.
		appContext = getApplicationContext();

		mapManager = new BMapManager(this);
		mapManager.init(apiKey, new MapGeneralListener());

		// The listener is registered and the options are applied before start. One fix is then
		// requested at once instead of waiting for the first scan interval.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationReceiver);
		initLocation();
		locationClient.start();
		locationClient.requestLocation();

		// Uses a 2 MB memory cache and MD5-named disk files, with LIFO ordering so the most
		// recently requested image loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(3).memoryCacheSize(1024 * 1024 * 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);

		// Both caches are built here, so the lazy getters normally return these instances.
		carCache = new UserPrefs(UserPrefs.getDefaultPreferences(this));

		storeCache = new AppPrefs(getApplicationContext());

		imei = DensityUtil.getImei(getApplicationContext());
		imsi = DensityUtil.getImsi(getApplicationContext());
		macAddress = DensityUtil.getMacAddress(getApplicationContext());
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onTerminate() {
		// The null check and the reset stop destroy from running twice on the same manager.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onTerminate();
	}
}
