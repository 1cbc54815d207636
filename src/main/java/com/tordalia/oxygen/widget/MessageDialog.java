/*
 * Lays out a dialog in code: a title hidden until given text, a frame holding the message text or
 * a caller's layout, and a bar with cancel on the left and the positive button on the right.
 * Setters change only these views and the two stored listeners; several differently named setters
 * forward to the same few methods. Both button handlers read their listener at click time, so a
 * listener set any time before the tap is used.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.rundong.R;

/**
 * Dialog with a title, a message (or a layout of the caller's) and two buttons: a positive one and
 * a cancel one. Either button runs its listener, if any, and then closes the dialog. An empty
 * cancel text hides the cancel button.
 */
public class MessageDialog extends Dialog {
	private TextView titleView;
	private TextView messageView;
	private FrameLayout contentFrame;
	private Button positiveButton;
	private Button negativeButton;
	/**
	 * Either may stay null; its button then only closes the dialog.
	 */
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	public MessageDialog(Context context) {
		super(context);
		// Must come before setContentView; the title view below stands in for the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// 280 dp keeps a short message from making a narrow dialog; at density 1.5 this is 420
		// pixels.
		root.setMinimumWidth((int) (280 * density));

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setPadding(padding, padding, padding, padding / 2);
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		contentFrame = new FrameLayout(context);
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setPadding(padding, padding / 2, padding, padding);
		contentFrame.addView(messageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		root.addView(contentFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttonBar = new LinearLayout(context);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setGravity(Gravity.CENTER);
		buttonBar.setPadding(padding / 2, 0, padding / 2, padding / 2);
		negativeButton = new Button(context);
		negativeButton.setText(R.string.w_cancel);
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, while the dialog's views are still showing.
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
				dismiss();
			}
		});
		positiveButton = new Button(context);
		positiveButton.setText(R.string.w_ok);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positiveListener != null) {
					positiveListener.onClick(v);
				}
				dismiss();
			}
		});
		// Zero width with weight 1 splits the bar equally; a hidden cancel button takes no space,
		// leaving the whole bar to the positive one.
		buttonBar.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttonBar.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttonBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
		// Null or empty text hides the title so no blank gap shows.
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setTitleText(int titleId) {
		// Resolves the resource, then takes the same path as text.
		setTitleText(getContext().getString(titleId));
	}

	public void setTitleRes(int titleId) {
		setTitleText(titleId);
	}

	public void setTitleId(int titleId) {
		setTitleText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Routes Dialog's own title setters to the custom title, since the window title bar is
		// removed.
		setTitleText(title == null ? null : title.toString());
	}

	@Override
	public void setTitle(int titleId) {
		setTitleText(titleId);
	}

	public void setMessageText(String message) {
		messageView.setText(message);
	}

	public void setMessageText(int messageId) {
		messageView.setText(messageId);
	}

	public void setMessage(String message) {
		setMessageText(message);
	}

	public void setMessage(int messageId) {
		setMessageText(messageId);
	}

	/**
	 * Replaces the message with the given layout; its views are then found with findViewById.
	 */
	public void setContentLayout(int layoutId) {
		// The message view goes too, so setMessage after this no longer changes what shows.
		contentFrame.removeAllViews();
		// Inflated into the frame, so the layout's views are part of this dialog's content.
		LayoutInflater.from(getContext()).inflate(layoutId, contentFrame, true);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setOkListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setSuccessListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setButtonClickListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		negativeButton.setText(textId);
		// Shows the cancel button again even if setCancelText or setButtonText hid it.
		negativeButton.setVisibility(View.VISIBLE);
		negativeListener = listener;
	}

	/**
	 * A null or empty text hides the cancel button.
	 */
	public void setCancelText(String text) {
		// The cancel listener is left as it was.
		if (text == null || text.length() == 0) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(text);
			negativeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Makes this a one-button notice: the cancel button goes, and the remaining button shows the
	 * text, or the default "OK" text when it is null.
	 */
	public void setButtonText(String text) {
		negativeButton.setVisibility(View.GONE);
		// The positive listener is kept.
		if (text == null) {
			positiveButton.setText(R.string.w_ok);
		} else {
			positiveButton.setText(text);
		}
	}
}
