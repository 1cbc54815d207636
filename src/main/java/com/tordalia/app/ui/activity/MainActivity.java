/*
 * Hosts the app shell as an ActivityGroup with a sliding menu. onCreate starts the splash for
 * result, then builds the sliding menu, the content frame, the reset receiver and the menu list.
 * Results then chain: splash leads to login or help, login leads to help or home, and help leads
 * to home. Screens are shown inside the content frame through the LocalActivityManager in
 * showInFrame. resetContent drops every hosted activity and returns to the home page with the
 * first menu row checked. All setContentView overloads route the view through the sliding helper
 * so it can manage the content above the menu.
 */
package com.tordalia.app.ui.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tordalia.app.AppManager;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.MenuAdapter;
import com.tordalia.app.info.CarMenuItem;
import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;
import com.tordalia.rundong.R;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends ActivityGroup {
	/**
	 * Distinct request codes 100, 200 and 300 tell the splash, login and help results apart in
	 * onActivityResult.
	 */
	private static int REQUEST_SPLASH = 100;
	private static int REQUEST_LOGIN = REQUEST_SPLASH + 100;
	private static int REQUEST_HELP = REQUEST_LOGIN + 100;
	/**
	 * Login screens broadcast this action, and MainResetReceiver listens for it.
	 */
	public static String ACTION_MAIN_RESET = "com.tordalia.main_clear";

	ListView menuListView;
	MenuAdapter menuAdapter;
	MainResetReceiver resetReceiver;
	boolean exitPending = false;
	int menuSelection = 0;

	/** The Sliding menu. */
	private SlidingMenu slidingMenu;

	/** The local activity manager. */
	private LocalActivityManager localActivityManager;

	/** The content frame. */
	private FrameLayout contentFrame;

	/**
	 * Reference of {@link com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper} instance.
	 */
	private com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper slidingMenuHelper;
	/**
	 * Removing all hosted activities first makes showHomePage start HomePageActivity fresh,
	 * instead of reusing the instance kept under the same id.
	 */
	final void resetContent(){
		// 清除activity缓存
		getLocalActivityManager().removeAllActivities();
		hideMenu();
		showHomePage();
		menuListView.setItemChecked(0, true);
	}
	private void showSplash() {
		startActivityForResult(new Intent(this, SplashActivity.class), REQUEST_SPLASH);
		overridePendingTransition(0, 0);
	}

	private void showLogin() {
		startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		overridePendingTransition(0, 0);
	}

	private void showHelp() {
		startActivityForResult(new Intent(this, MainHelpPagerActivity.class), REQUEST_HELP);
		overridePendingTransition(0, 0);
	}

	/**
	 * Help is shown only when firstRunFlag is exactly 1.
	 */
	private boolean needsHelp() {
		return MyApplication.getCarCache().firstRunFlag == 1;
	}

	private void showHomePage() {
		Intent intent = new Intent(this, HomePageActivity.class);
		showInFrame(HomePageActivity.class.getName(), intent);
	}

	private void showHomeOrHelp() {
		if (needsHelp()) {
			showHelp();
		} else {
			showHomePage();
		}
	}

	/**
	 * Get SlidingMenu instance.
	 * 
	 * @return The SlidingMenu instance
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenuHelper.getSlidingMenu();
	}

	/**
	 * Set behind view.
	 * 
	 * @param id
	 *            id of layout resource
	 */
	public void setBehindLayout(int id) {
		View v = getLayoutInflater().inflate(id, null);
		setBehindContentView(v);
	}

	/**
	 * Attach the view shown behind the sliding content.
	 * 
	 * @param view
	 *            behind view
	 * @param params
	 *            Layout params of the behind view
	 */
	public void attachSlidingContent(View view, ViewGroup.LayoutParams params) {
		slidingMenuHelper.setBehindContentView(view, params);
	}

	/**
	 * Show special Activity in the given content frame.
	 * 
	 * @param id
	 *            The id under which the activity is started in the local activity manager.
	 * @param content
	 *            The intent of the activity
	 */
	public void showInFrame(String id, Intent content) {
		// Clears the frame first so only one hosted decor view is attached at a time. Starting
		// again with the same id goes back through the LocalActivityManager entry kept under that
		// id.
		contentFrame.removeAllViews();
		Window window = localActivityManager.startActivity(id, content);
		View view = window.getDecorView();
		contentFrame.addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * True whenever a current car exists. With no car it is false only for the real-time
	 * condition, statistics, history and vehicle-detail screens. For example, no car with
	 * StatisticsChartActivity gives false, while no car with PeccQueryActivity gives true.
	 */
	public boolean canOpenWithoutLogin(String className) {
		return MyApplication.getCurrentCar() != null || !(className.equals(RealConditionAcitivity.class.getName()) || className.equals(StatisticsChartActivity.class.getName()) || className.equals(BusinessHistoryListActivity.class.getName()) || className.equals(MyVehicleDetailActivity.class.getName()));
	}

	/**
	 * Entries built with false, icon 0 and a null class are section headers. Index 0 is the home
	 * page, which matches the row checked in onCreate and resetContent.
	 */
	private CarMenuItem[] menuItems = new CarMenuItem[] { new CarMenuItem(true, R.string.menu_firstpage, R.drawable.cxz_menu_home_icon, HomePageActivity.class),
			new CarMenuItem(false, R.string.menu_carnet, 0,null), new CarMenuItem(true, R.string.menu_publiccar, R.drawable.cxz_menu_overt_vehicles_icon, CarForPublicMapActivity.class), new CarMenuItem(true, R.string.menu_grantcar, R.drawable.cxz_menu_authorized_vehicles_icon, CarIngrantedListActivity.class),
			new CarMenuItem(false, R.string.menu_mycar, 0,null),
			new CarMenuItem(true, R.string.menu_carcondition, R.drawable.cxz_menu_real_time_condition_icon, RealConditionAcitivity.class),
			new CarMenuItem(true, R.string.menu_fuelcount, R.drawable.cxz_menu_fuel_consumption_statistics_icon, StatisticsChartActivity.class),
			new CarMenuItem(true, R.string.menu_carhistory, R.drawable.cxz_menu_vehicle_history_icon, BusinessHistoryListActivity.class),
			new CarMenuItem(true, R.string.menu_trafficquery, R.drawable.cxz_menu_query_violation_icon, PeccQueryActivity.class),
			new CarMenuItem(true, R.string.menu_insurancecount, R.drawable.cxz_menu_insurance_computing_icon, RenewalCalculationActivity.class),
			new CarMenuItem(true, R.string.menu_carfiles, R.drawable.cxz_menu_vehicle_file_icon, MyVehicleDetailActivity.class), };


	/** 显示菜单 */
	public void showMenu() {
		slidingMenuHelper.showMenu();
	}

	/** 回收菜单 */
	public void hideMenu() {
		slidingMenuHelper.showContent();
	}

	/** 切换菜单显示状态 */
	public void toggleMenu() {
		slidingMenuHelper.toggle();
	}

	/**
	 * Find view by id.
	 * <p>
	 * This methods will call <code>findViewById</code> for both sliding content view and behind view, the return value is the first match.
	 * </p>
	 * 
	 * @param id
	 *            The ID to search for.
	 * 
	 * @return The view that has the given id in the hierarchy, or null
	 */
	@Override
	public View findViewById(int id) {
		// Looks in the content view first, then in the behind view. This lets ids inflated by
		// setBehindLayout, such as the menu list looked up in onCreate, still be found.
		View v = super.findViewById(id);
		if (v != null)
			return v;
		return slidingMenuHelper.findViewById(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results from any of the three screens leave the frame untouched. Splash success
		// goes to login unless its "autoLogin" extra is true.
		if (requestCode == REQUEST_SPLASH) {
			if (resultCode == RESULT_OK) {
				if (data.getBooleanExtra("autoLogin", false)) {
					showHomeOrHelp();
				} else {
					showLogin();
				}
			}
		} else if (requestCode == REQUEST_LOGIN) {
			if (resultCode == RESULT_OK) {
				showHomeOrHelp();
			}
		} else if (requestCode == REQUEST_HELP) {
			if (resultCode == RESULT_OK) {
				showHomePage();
				// Stores 0 under a key made of "1.0_" and the current username, so the value is
				// kept per user.
				SharedPreferences.Editor first = UserPrefs.getDefaultPreferences(this).edit();
				first.putInt("1.0_" + MyApplication.getCarCache().username, 0);
				first.commit();
			}
		}
	}

	public void onClickToSeting(View v) {
		startActivity(new Intent(this, SettingActivity.class));
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Continues an analytics session if the app returns within 60,000 ms.
		MobclickAgent.setSessionContinueMillis(1000 * 60);
		
		// Started before the layout exists. Its result is delivered only after onCreate has
		// finished, so the views below are ready by then.
		showSplash();

		AppManager.getInstance().addActivity(this);
		
		// Must exist before setContentView, because the overrides at the end call
		// registerAboveContentView on it.
		slidingMenuHelper = new com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper(this);
		slidingMenuHelper.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);

		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setShadowDrawable(R.drawable.slidmenu_shadow);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		setBehindLayout(R.layout.main_menu); //将下拉的选项单独放入main_menu
		

		localActivityManager = getLocalActivityManager();
		// Must be found before any showInFrame call, which happens only from later activity
		// results or menu clicks.
		contentFrame = (FrameLayout) findViewById(R.id.main_frame); //点击列表显示具体内容的view，类似fragment
		
		resetReceiver = new MainResetReceiver(this);
		registerReceiver(resetReceiver, new IntentFilter(ACTION_MAIN_RESET));
		
		
		menuListView = (ListView) findViewById(R.id.menulistview);
		menuAdapter = new MenuAdapter(this, menuItems); //菜单选项
		menuListView.setAdapter(menuAdapter);
		menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		menuListView.setItemChecked(0, true);
		menuListView.setOnItemClickListener(new MainCarItemClickListener(this));
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Checked for null because onDestroy can run before onCreate reaches the registration.
		if (resetReceiver != null) unregisterReceiver(resetReceiver);
	}

	/**
	 * With the menu hidden, Back opens it. With the menu showing, the first press arms exit for
	 * 2000 ms and returns false, and a second press in that window exits the app.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!slidingMenu.isMenuShowing()) {
				toggleMenu();
			} else {
				if (exitPending) {
					AppManager.getInstance().exitApp();
				} else {
					exitPending = true;
					Toast.makeText(MainActivity.this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							exitPending = false;
						}
					}, 2000);
					return false;
				}
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingMenuHelper.onPostCreate(savedInstanceState);
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingMenuHelper.onSaveInstanceState(outState);
	}

	public void setBehindContentView(View view) {
		attachSlidingContent(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates and passes the view on, so every overload ends at the three-argument version that
	 * registers with the sliding helper.
	 */
	@Override public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		slidingMenuHelper.registerAboveContentView(v, params);
	}
}
