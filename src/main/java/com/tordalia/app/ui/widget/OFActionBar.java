package com.tordalia.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.rundong.R;

import java.util.ArrayList;

/**
 * The bar at the top of a screen (R.id.actionbar in the layouts): icons on the left, the title in
 * the middle with the car switch under it, and one button on the right.
 * <p>
 * Icon and button methods take either a drawable, shown as an image, or a string, shown as text.
 * removeIcon with a string sets the title, as the screens use it to name themselves.
 * <p>
 * The car switch shows the car in use. A tap on it opens the car bar, the list of the user's cars
 * (MyApplication.getCarCache().carList); picking one makes it the current car and tells the car
 * select listener or, without one, the screen itself when it is a CarSelectListener.
 */
public class OFActionBar extends RelativeLayout {
	private final float density;
	private LinearLayout leftLayout;
	private TextView titleView;
	private CarSelector carSelector;
	private Button rightButton;
	private View.OnClickListener rightListener;
	private CarSelectListener carListener;
	private boolean carSelectDisabled;
	private PopupWindow carBar;

	public OFActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// A background given in the layout is kept; the default color is set only when there is
		// none.
		if (getBackground() == null) {
			setBackgroundColor(0xFF2A6CB0);
		}
		setMinimumHeight(dp(48));

		leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(leftLayout, leftParams);

		LinearLayout centerLayout = new LinearLayout(context);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setGravity(Gravity.CENTER);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		centerLayout.addView(titleView);
		carSelector = new CarSelector(context, this);
		carSelector.setTextColor(Color.WHITE);
		centerLayout.addView(carSelector);
		rightButton = new Button(context);
		rightButton.setTextColor(Color.WHITE);
		rightButton.setBackgroundDrawable(null);
		rightButton.setVisibility(GONE);
		// The listener is read at tap time, so setRightButtonListener and clearButtons take effect
		// without setting a new click listener.
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onClick(v);
				}
			}
		});
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);
		addView(rightButton, rightParams);

		// the title and car switch take the room between the left icons and the right button
		leftLayout.setId(View.generateViewId());
		rightButton.setId(View.generateViewId());
		LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(CENTER_VERTICAL);
		centerParams.addRule(RIGHT_OF, leftLayout.getId());
		centerParams.addRule(LEFT_OF, rightButton.getId());
		// Index 1 keeps the children in the order left, center, right. RIGHT_OF and LEFT_OF refer
		// to the ids set just above, so those ids must exist before these rules are added.
		addView(centerLayout, 1, centerParams);
	}

	/**
	 * A bar is one row high unless its layout gives it an exact height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// wrap_content or no height from the layout becomes exactly 48 dp, e.g. 96 px at density
		// 2.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: 1 dp at density 1.5 is 1.5 + 0.5 = 2 px.
		return (int) (value * density + 0.5f);
	}

	private boolean isString(int resId) {
		// resId must be a real resource; getResourceTypeName throws Resources.NotFoundException
		// for any other id.
		return "string".equals(getResources().getResourceTypeName(resId));
	}

	// ---- left side ----

	/**
	 * Adds an icon (a drawable) or a text (a string) at the end of the left side.
	 */
	public void addIcon(int resId, View.OnClickListener listener) {
		View icon;
		if (isString(resId)) {
			icon = createTextButton(getContext().getString(resId));
		} else {
			ImageButton image = new ImageButton(getContext());
			image.setImageResource(resId);
			image.setBackgroundDrawable(null);
			image.setPadding(0, 0, 0, 0);
			icon = image;
		}
		// The tag is the resource id, so removeIcon, getMenuButton and showBackButton can find the
		// icon again.
		icon.setTag(Integer.valueOf(resId));
		icon.setOnClickListener(listener);
		leftLayout.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * No tag is set here, so removeIcon cannot take this text away.
	 */
	public void addText(String text, View.OnClickListener listener) {
		Button button = createTextButton(text);
		button.setOnClickListener(listener);
		leftLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private Button createTextButton(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(null);
		return button;
	}

	/**
	 * With a drawable, removes the left icons added with it; with a string, shows it as the title.
	 */
	public void removeIcon(int resId) {
		if (isString(resId)) {
			setTitleRes(resId);
			return;
		}
		// Goes backwards, so removing a child does not shift the children still to be checked.
		for (int i = leftLayout.getChildCount() - 1; i >= 0; i--) {
			if (Integer.valueOf(resId).equals(leftLayout.getChildAt(i).getTag())) {
				leftLayout.removeViewAt(i);
			}
		}
	}

	/**
	 * The left side, which holds the icons.
	 */
	public View getLeftView() {
		return leftLayout;
	}

	/**
	 * The left side, as a child of this bar (its layout params are RelativeLayout ones).
	 */
	public View getLeftButton() {
		return leftLayout;
	}

	/**
	 * Listens to taps on the left side outside its icons.
	 */
	public void setLeftButtonListener(View.OnClickListener listener) {
		// The icons handle their own taps, so this listener only hears taps that land beside them.
		leftLayout.setOnClickListener(listener);
	}

	public void setActionBarListener(View.OnClickListener listener) {
		setLeftButtonListener(listener);
	}

	/**
	 * The menu icon, or null when the screen has none.
	 */
	public View getMenuButton() {
		return leftLayout.findViewWithTag(Integer.valueOf(R.drawable.cxz_common_navi_button_menu));
	}

	/**
	 * Shows the left side with a back icon, adding one that goes back if there is none.
	 */
	public void showBackButton() {
		leftLayout.setVisibility(VISIBLE);
		View back = leftLayout.findViewWithTag(Integer.valueOf(R.drawable.cxz_common_navi_button_back));
		if (back == null) {
			addIcon(R.drawable.cxz_common_navi_button_back, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only an Activity can go back; with any other context the tap does nothing.
					if (getContext() instanceof Activity) {
						((Activity) getContext()).onBackPressed();
					}
				}
			});
		} else {
			back.setVisibility(VISIBLE);
		}
	}

	public void enableBack() {
		showBackButton();
	}

	// ---- title ----

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleRes(int titleId) {
		titleView.setText(titleId);
	}

	// ---- right button ----

	/**
	 * Shows the right button with a text (a string) or an image (a drawable) and the listener.
	 */
	public void addRightIcon(int resId, View.OnClickListener listener) {
		if (isString(resId)) {
			setRightButton(getContext().getString(resId), listener);
		} else {
			// The text is cleared so the button shows only the drawable, which becomes its
			// background.
			rightButton.setText("");
			rightButton.setBackgroundResource(resId);
			rightListener = listener;
			rightButton.setVisibility(VISIBLE);
		}
	}

	public void addRightButton(int resId, View.OnClickListener listener) {
		addRightIcon(resId, listener);
	}

	public void setRightButton(int resId, View.OnClickListener listener) {
		addRightIcon(resId, listener);
	}

	/**
	 * Shows the right button with the text and the listener; a null listener leaves the button
	 * doing nothing.
	 */
	public void setRightButton(String text, View.OnClickListener listener) {
		// Clears a drawable that addRightIcon may have set.
		rightButton.setBackgroundDrawable(null);
		rightButton.setText(text);
		rightListener = listener;
		rightButton.setVisibility(VISIBLE);
	}

	public void addRightTextButton(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	/**
	 * Does not make the button visible or change its listener.
	 */
	public void setRightButtonText(int textId) {
		rightButton.setText(textId);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		rightListener = listener;
	}

	/**
	 * The listener is kept, unlike clearButtons.
	 */
	public void hideRightButton() {
		rightButton.setVisibility(GONE);
	}

	/**
	 * Takes the right button away, with its listener.
	 */
	public void clearButtons() {
		rightListener = null;
		rightButton.setVisibility(GONE);
	}

	// ---- car switch ----

	public CarSelector getCarSelector() {
		return carSelector;
	}

	/**
	 * Sets who hears car picks, and shows the car switch; null hides it and keeps it off.
	 */
	public void setCarSelectListener(CarSelectListener listener) {
		carListener = listener;
		if (listener == null) {
			hideCarSelector();
		} else {
			// Setting a listener is the only way to turn the switch back on after hideCarSelector.
			carSelectDisabled = false;
			showCarSelector();
		}
	}

	public void setListener(CarSelectListener listener) {
		setCarSelectListener(listener);
	}

	/**
	 * Sets who hears car picks, leaving the car switch as it is.
	 */
	public void setCarListener(CarSelectListener listener) {
		carListener = listener;
	}

	/**
	 * Shows the car switch with the current car, unless it was turned off.
	 */
	public void showCarSelector() {
		if (carSelectDisabled) {
			return;
		}
		// The switch is filled only when it shows no car; hasPendingCar tells when the car it
		// shows is out of date.
		if (carSelector.getCar() == null) {
			carSelector.setCar(MyApplication.getCurrentCar());
		}
		carSelector.setVisibility(VISIBLE);
	}

	/**
	 * Hides the car switch and keeps it off until a listener is set again.
	 */
	public void hideCarSelector() {
		carSelectDisabled = true;
		setCarBarVisible(false);
		carSelector.setVisibility(GONE);
	}

	public void disableCarSelect() {
		hideCarSelector();
	}

	/**
	 * True when the current car is not the one the switch shows, as when it was changed on
	 * another screen.
	 */
	public boolean hasPendingCar() {
		CarInfo current = MyApplication.getCurrentCar();
		if (current == null) {
			return false;
		}
		CarInfo shown = carSelector.getCar();
		// The ids are compared as text.
		return shown == null || !String.valueOf(current.objId).equals(String.valueOf(shown.objId));
	}

	void toggleCarBar() {
		// Opens the bar when there is none yet or it is closed, and closes it otherwise.
		setCarBarVisible(carBar == null || !carBar.isShowing());
	}

	/**
	 * Opens or closes the car bar under this bar.
	 */
	public void setCarBarVisible(boolean visible) {
		if (!visible) {
			if (carBar != null && carBar.isShowing()) {
				carBar.dismiss();
			}
			return;
		}
		ArrayList<CarInfo> cars = MyApplication.getCarCache().carList;
		// Nothing opens without cars, or before this bar is in a window, because the popup needs
		// the window token to be shown.
		if (cars == null || cars.isEmpty() || getWindowToken() == null) {
			return;
		}
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		for (final CarInfo car : cars) {
			TextView row = new TextView(getContext());
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setPadding(dp(16), dp(12), dp(16), dp(12));
			row.setText(car.getLpnoName());
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectCar(car);
				}
			});
			list.addView(row);
		}
		// An open bar is closed first, so only one bar ever shows.
		if (carBar != null && carBar.isShowing()) {
			carBar.dismiss();
		}
		// The bar is as wide as this bar. Being focusable, it takes the back key and closes on
		// taps outside it.
		carBar = new PopupWindow(list, getWidth(), LayoutParams.WRAP_CONTENT, true);
		carBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		carBar.setOutsideTouchable(true);
		carBar.showAsDropDown(this);
	}

	private void selectCar(CarInfo car) {
		// The new car is made current before the listener is called, so the listener reads it from
		// MyApplication.getCurrentCar.
		setCarBarVisible(false);
		MyApplication.setCurrentCar(car);
		carSelector.setCar(car);
		CarSelectListener listener = carListener;
		// Without a set listener, the screen hears the pick if it is a CarSelectListener.
		if (listener == null && getContext() instanceof CarSelectListener) {
			listener = (CarSelectListener) getContext();
		}
		if (listener != null) {
			listener.onCarSelected(car);
		}
	}

	/**
	 * Closes the car bar and lets go of the listeners; called when the screen goes away.
	 */
	public void release() {
		setCarBarVisible(false);
		carListener = null;
		rightListener = null;
	}
}
