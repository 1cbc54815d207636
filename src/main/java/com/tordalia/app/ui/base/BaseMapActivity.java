/*
 * Base activity for Baidu map screens, offering the same action bar and NetHelper helpers as
 * BaseActivtiy on top of MapActivity. setContentView registers the activity with AppManager,
 * creates or reuses the application-wide BMapManager, starts it, initialises the map activity and
 * binds the action bar. initMapView or findMapCoverLayout then attach a location overlay and a map
 * controller. onResume and onPause start and stop location, compass and the map manager while a
 * map view is set. It also fits the map to a list of points and hands a driving route to the Baidu
 * Map app.
 */
package com.tordalia.app.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MyLocationOverlay;
import com.tordalia.app.MapGeneralListener;
import com.tordalia.app.MyApplication;
import com.tordalia.app.AppManager;
import com.tordalia.app.map.MyMapCoverLayout;
import com.tordalia.app.map.MyMapView;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.oxygen.widget.MessageDialog;
import com.tordalia.rundong.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * <pre>
 * 通用Activity
 * </pre>
 * 
 */
public class BaseMapActivity extends MapActivity  implements NetCallback {

	/**
	 * Null until initMap receives a non-null map view.
	 */
	public MapController mapController;

	protected String className = getClass().getSimpleName();

	public void setActionBarTitle(String title) {
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	NetHelper netHelper;

	private boolean menuEnabled;

	public void requestNet(String threadName, String body, Class<?> cn) {
		netHelper.requestNet(threadName, body, cn);
	}

	public void requestNet(String threadName, String body, Class<?> cn, Object extra) {
		// Unlike the other overload, this one always targets a fixed endpoint URL and passes the
		// extra object along.
		netHelper.requestNet(threadName, "http://api.example:19080/saasapi/saasapi", body, cn, extra);
	}

	public OFActionBar actionBar;

	@Override
	public void onNetSuccess(OFNetMessage msg) {

	}

	@Override
	public void onNetFinished(OFNetMessage msg) {
		dismissLoading();
	}

	@Override
	public void showNetMessage(OFNetMessage netMessage) {
		if (netMessage.responsebean != null) {
			Toast.makeText(this, netMessage.responsebean.resultNote, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void showNetError(OFNetMessage netMessage) {
		Toast.makeText(this, netMessage.errors, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request and loading helpers need onCreate to have run, because netHelper is null before
		// it.
		netHelper = new NetHelper(this, this);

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
		if ((menuEnabled && getParent() instanceof MainActivity)) {
			((MainActivity) getParent()).onKeyUp(keyCode, event);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		// A non-null mapView set through initMap comes with myLocationOverlay created alongside
		// it, so the overlay is used here without a check.
		if (mapView != null) {
			MyApplication myapp = ((MyApplication) getApplication());
			myLocationOverlay.enableMyLocation();
			myLocationOverlay.enableCompass();
			myapp.mapManager.start();
		}
		if (actionBar != null) {
			if (this instanceof CarSelectListener)
				actionBar.showCarSelector();
			if (actionBar.hasPendingCar()) {
				if (null != MyApplication.getCurrentCar()) {
					actionBar.getCarSelector().setCar(MyApplication.getCurrentCar());
				}
				actionBar.setCarBarVisible(false);
			}
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			MyApplication myapp = ((MyApplication) getApplication());
			myLocationOverlay.disableMyLocation();
			myLocationOverlay.disableCompass();
			// Stopped on each pause and restarted in onResume, or in setContentView for a new
			// screen.
			myapp.mapManager.stop();
		}

		super.onPause();
		MobclickAgent.onPause(this);
		if (actionBar != null) {
			actionBar.setCarBarVisible(false);
		}
	}

	public MyMapView mapView;
	public MyLocationOverlay myLocationOverlay = null;

	protected void initMap(MyMapView mapView) {
		this.mapView = mapView;
		if (this.mapView != null) {
			this.mapView.setBuiltInZoomControls(false);
			this.mapView.setDrawOverlayWhenZooming(true);
			// Inserted at index 0, ahead of any overlays that subclasses add later in initMapView.
			myLocationOverlay = new MyLocationOverlay(BaseMapActivity.this, this.mapView);
			this.mapView.getOverlays().add(0, myLocationOverlay);
			mapController = this.mapView.getController();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this override; these screens report that no route is displayed.
		return false;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		AppManager.getInstance().addActivity(this);
		MyApplication myapp = ((MyApplication) getApplication());
		// The manager lives on the application object, so it is created and initialised with the
		// API key once, and later map screens reuse it.
		if (myapp.mapManager == null) {
			myapp.mapManager = new BMapManager(getApplication());
			myapp.mapManager.init(myapp.apiKey, new MapGeneralListener());
		}
		myapp.mapManager.start(); // 启动地图
		// Receives the manager only after it has been started on the line above.
		super.initMapActivity(myapp.mapManager);

		actionBar = (OFActionBar) findViewById(R.id.actionbar);
		// The layout must contain R.id.actionbar, because setCarListener is called without a null
		// check, unlike in BaseActivtiy.
		setBackNavigation();
		actionBar.setCarListener(null);
	}

	protected <E extends View> E findView(int id) {
		return (E) findViewById(id);
	}

	protected void initMapView(int id) {
		MyMapView mapView = (MyMapView) findViewById(id);
		initMap(mapView);
	}

	/**
	 * Binds the map inside the cover layout and makes its locate button recentre on the user's
	 * position.
	 */
	protected MyMapCoverLayout findMapCoverLayout(int id) {
		MyMapCoverLayout mapCoverLayout = (MyMapCoverLayout) findViewById(id);
		initMap(mapCoverLayout.getMapView());
		mapCoverLayout.getLocateButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveToMyLocation();
			}
		});
		return mapCoverLayout;
	}

	public void moveToMyLocation() {
		// Does nothing until the overlay exists and has a location fix.
		if (myLocationOverlay != null) {
			GeoPoint geoPoint = myLocationOverlay.getMyLocation();
			if (geoPoint != null) {
				mapController.animateTo(geoPoint);
			}
		}
	}

	public void addActionBarIcon(int drawableID, View.OnClickListener listener) {
		if (actionBar != null) {
			actionBar.addIcon(drawableID, listener);
		}
	}

	public void showLoading(String title, String msg) {
		netHelper.showLoading(title, msg);
	}

	public void addActionBarRightIcon(int drawableID, View.OnClickListener listener) {
		if (actionBar != null) {
			actionBar.addRightIcon(drawableID, listener);
		}
	}

	public void hideActionBarIcon(int drawableID) {
		if (actionBar != null) {
			actionBar.removeIcon(drawableID);
		}
	}

	public void setBackNavigation() {
		addActionBarIcon(R.drawable.cxz_common_navi_button_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
	}

	public void setMenuNavigation() {
		menuEnabled = true;
		addActionBarIcon(R.drawable.cxz_common_navi_button_menu, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getParent() instanceof MainActivity) {
					((MainActivity) getParent()).showMenu();
				}
			}
		});
	}

	public void showLoading(String msg) {
		netHelper.showLoading(msg);
	}

	public void dismissLoading() {
		netHelper.dismissLoading();
	}

	// 地图缩放平移
	public void zoomToFit(ArrayList<GeoPoint> points) {
		// Bounds are in microdegrees and start at the opposite extremes, so the first point
		// replaces them. For an empty list the center is (0,0) and the spans exceed the globe
		// (210000000 by 420000000).
		int latMax = -90000000;
		int lonMin = 180000000;
		int latMin = 90000000;
		int lonMax = -180000000;
		for (GeoPoint point : points) {
			latMax = Math.max(latMax, point.getLatitudeE6());
			lonMin = Math.min(lonMin, point.getLongitudeE6());
			latMin = Math.min(latMin, point.getLatitudeE6());
			lonMax = Math.max(lonMax, point.getLongitudeE6());
		}
		GeoPoint center = new GeoPoint((latMax + latMin) / 2, (lonMin + lonMax) / 2);
		// Each span is padded by a sixth. For example, latitudes 30000000 and 31200000 give a span
		// of 1200000 + 200000 = 1400000 around a center of 30600000.
		int latSpan = Math.abs(latMax - latMin) + Math.abs(latMax - latMin) / 6;
		int lonSpan = Math.abs(lonMax - lonMin) + Math.abs(lonMax - lonMin) / 6;
		if (mapController != null) {
			mapController.setCenter(center);
			mapController.zoomToSpan(latSpan, lonSpan);
		}
	}

	// 调用百度导航
	public void showNavigationDialog(final double latitude, final double longitude) {
		// Only a positive action is wired; any other button just closes the dialog.
		MessageDialog msgDlg = new MessageDialog(this);
		msgDlg.setTitle(R.string.remind);
		msgDlg.setMessage(R.string.is_use_baidunagi);
		msgDlg.setPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myLocationOverlay != null) {
					GeoPoint geoPoint = myLocationOverlay.getMyLocation();
					if (null != geoPoint) {
						// E6 integers are converted to degrees, for example 31200000 / 1E6 = 31.2.
						startNavigation(geoPoint.getLatitudeE6() / 1E6, geoPoint.getLongitudeE6() / 1E6, latitude, longitude);
					} else {
						Toast.makeText(getBaseContext(), R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getBaseContext(), R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
				}
			}
		});
		msgDlg.show();

	}

	private void startNavigation(double sLatitude, double sLongitude, double eLatitude, double eLongitude) {
		try {
			// Builds an intent URI with the current fix as the origin and the given point as the
			// destination, in driving mode, aimed at the Baidu Map package.
			StringBuilder urlBuilder = new StringBuilder("intent://map/direction?origin=latlng:");
			urlBuilder.append(sLatitude);
			urlBuilder.append(",");
			urlBuilder.append(sLongitude);
			urlBuilder.append("|name:");
			urlBuilder.append("我的位置");
			urlBuilder.append("&destination=latlng:");
			urlBuilder.append(eLatitude);
			urlBuilder.append(",");
			urlBuilder.append(eLongitude);
			urlBuilder.append("|name:");
			urlBuilder.append("车的位置");
			urlBuilder.append("&");
			urlBuilder.append("&mode=driving#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			Intent intent;
			// A parse failure (URISyntaxException) or a missing Baidu Map app
			// (ActivityNotFoundException) lands in the catch block.
			intent = Intent.getIntent(urlBuilder.toString());
			startActivity(intent);

		} catch (Exception e) {
			// Fallback: a toast asks the user to install the app, and a browser opens its download
			// page.
			Toast.makeText(BaseMapActivity.this, R.string.install_baiduapk, Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://as.baidu.com/a/item?docid=2947238&f=web_alad_6");
			intent.setData(content_url);
			startActivity(intent);
			e.printStackTrace();
		}
	}
	
	
}
