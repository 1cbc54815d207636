/*
 * One drawable day square of the month grid: it holds the day number, its pixel bounds and
 * selection flags, and draws an outlined box, a fill when selected, and the centred number.
 * CalendarView creates these in buildCells, sets selectable and selected, draws them in onDraw and
 * hit-tests taps with containsPoint. The subclasses only change the text colour of textPaint after
 * this constructor has run.
 */
package com.tordalia.app.date;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日期单元格
 *
 */
public class DayCell {

	protected Rect bounds = null;
	protected int day = 1;
	protected Paint textPaint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	public boolean selectable = false;
	public boolean selected = false;
	Paint fillPaint = new Paint();
	private int textX,textY;//文字相对中心的横纵偏移

	public DayCell(int day, Rect bounds) {
		this(day, bounds, false);
	}

	public DayCell(int day, Rect bounds, boolean fakeBold) {
		this.day = day;
		this.bounds = bounds;
		textPaint.setTextSize(26f);
		textPaint.setColor(Color.BLACK);
		if (fakeBold) {
			textPaint.setFakeBoldText(true);
		}
		// Half the text width and half the ascent are cached so that draw can centre the number on
		// bounds; the ascent is negative, hence the minus. Example: a 30px-wide number gives textX
		// 15.
		textX = (int) textPaint.measureText(String.valueOf(this.day)) / 2;
		textY = -(int) textPaint.ascent() / 2;
	}

	public int getDay() {
		return day;
	}

	protected void draw(Canvas canvas) {
		// Drawn with a copy, so drawing never changes bounds itself.
		Rect rect = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
		fillPaint.setColor(Color.BLACK);
		fillPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rect, fillPaint);
		if (selected) {
			fillPaint.setColor(0xff3131ee);
			fillPaint.setStyle(Paint.Style.FILL);
			// The fill comes after the outline and before the number, so the number stays visible
			// on top of it.
			canvas.drawRect(rect, fillPaint);
		}
		canvas.drawText(String.valueOf(this.day), bounds.centerX() - textX, bounds.centerY() + textY, textPaint);
	}

	public boolean containsPoint(int x, int y) {
		return bounds.contains(x, y);
	}

	@Override
	public String toString() {
		return String.valueOf(this.day) + "(" + bounds.toString() + ")";
	}
}
