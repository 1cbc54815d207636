package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tordalia.rundong.R;

/**
 * Footer of a paged list: either a spinner with the loading text while a page loads, or a text
 * (a message or an error). The text sits on a button, so a tap on it can load more or retry;
 * while loading the button does not take taps.
 */
public class MyFootView extends LinearLayout {
	private ProgressBar progressBar;
	private Button button;
	private int textColor;

	public MyFootView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 8 dp in pixels, e.g. 16 px at density 2.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		button = new Button(context);
		button.setBackgroundDrawable(null);
		// Read before any setTextColor, so this is the button's own color; showLoading and
		// showMessage put it back after showError made the text red.
		textColor = button.getCurrentTextColor();
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		showLoading();
	}

	public void showLoading() {
		progressBar.setVisibility(VISIBLE);
		button.setText(R.string.w_loading);
		button.setTextColor(textColor);
		// Disabled while a page loads, so a tap cannot start a second load of the same page.
		button.setEnabled(false);
	}

	public void setFootLoading() {
		showLoading();
	}

	public void reset() {
		showLoading();
	}

	public void showMessage(String message) {
		progressBar.setVisibility(GONE);
		button.setText(message);
		button.setTextColor(textColor);
		button.setEnabled(true);
	}

	public void showText(String message) {
		showMessage(message);
	}

	public void setText(String message) {
		showMessage(message);
	}

	public void setFootText(String message) {
		showMessage(message);
	}

	public void setStatusText(String message) {
		showMessage(message);
	}

	/**
	 * Like showMessage, in red.
	 */
	public void showError(String error) {
		showMessage(error);
		button.setTextColor(Color.RED);
	}

	public void setFootError(String error) {
		showError(error);
	}

	/**
	 * Every getter below returns this one button, so a click listener set through one replaces a
	 * listener set through another.
	 */
	public Button getButton() {
		return button;
	}

	public Button getMoreButton() {
		return button;
	}

	public View getMoreView() {
		return button;
	}

	public View getClickView() {
		return button;
	}

	public View getRetryView() {
		return button;
	}
}
