/*
 * Shows a bar in the platform's horizontal progress style and writes a white label, set through
 * setProgressText, centered over it after the bar is drawn.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a text drawn in its middle.
 */
public class TextProgressBar extends ProgressBar {
	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.WHITE);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgressText(String text) {
		// Null becomes "" so onDraw can always measure it; invalidate makes the new text appear.
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// The text box is centered: x from its width, y as the baseline, e.g. height 40 and text
		// height 10 give 25.
		float x = (getWidth() - bounds.width()) / 2f;
		float y = (getHeight() + bounds.height()) / 2f;
		canvas.drawText(text, x, y, paint);
	}
}
