/*
 * Draws a month as a 6x7 grid of DayCell objects under a row of weekday names and lets the user
 * tap a day. MonthDisplayHelper supplies the day numbers, and buildCells turns them into cells
 * with precomputed pixel bounds. Every change of year or month (setYearMonth, setTimeMillis)
 * rebuilds the grid and invalidates. A tap selects the matching cell and then either notifies the
 * Handler directly or opens a 24-hour TimePickerDialog whose listener stores the time and then
 * notifies the Handler. The selected day number, hour and minute are the shared state read back by
 * callers.
 */
package com.tordalia.app.date;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.rundong.R;

import java.util.Calendar;

public class CalendarView extends ImageView {
	/**
	 * These start in dp and are overwritten with pixel values in initCalendar, so that conversion
	 * must run only once per view.
	 */
	private int cellWidth = 40;
	private int cellHeight = 40;
	private int topOffset = 1;
	private int leftOffset = 4;

	private Calendar calendar = null;
	MonthDisplayHelper monthHelper;
	/**
	 * Fixed at six rows of seven; onDraw and onTouchEvent expect every slot to hold a cell once
	 * buildCells has run.
	 */
	private DayCell[][] dayCells = new DayCell[6][7];
	private int selectedDay; // 高亮日
	Paint strokePaint = new Paint();
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Loaded through MyApplication.appContext when the field is initialised, before the
	 * constructor body runs; entries 0 and 6 are drawn red, matching the highlighted first and
	 * last grid columns.
	 */
	String[] dayNames = MyApplication.appContext.getResources().getStringArray(R.array.day_name);
	TimePickerDialog timePickerDialog = null;
	private boolean notifyHandlerOnSelect = true; // 为true时选中日期后弹出时间选择框，否则直接通知handler
	private TimePickerDialog.OnTimeSetListener timeSetListener = new CalendarTimeListener(this);

	/**
	 * Taken from the current time in initCalendar and later overwritten by CalendarTimeListener.
	 */
	int selectedHour;
	int selectedMinute;
	Handler handler; // handler 回调

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCalendar();
	}

	private void initCalendar() {
		calendar = Calendar.getInstance();
		monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		cellWidth = DensityUtil.dpToPx(getContext(), cellWidth);
		cellHeight = DensityUtil.dpToPx(getContext(), cellHeight);
		topOffset = DensityUtil.dpToPx(getContext(), topOffset);
		leftOffset = DensityUtil.dpToPx(getContext(), leftOffset);
		buildCells();
		selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
		selectedMinute = calendar.get(Calendar.MINUTE);
		// The last argument makes the picker use 24-hour format.
		timePickerDialog = new TimePickerDialog(getContext(), timeSetListener, selectedHour, selectedMinute, true);
	}

	/**
	 * 各个日期单元格的初始化工作，设定显示位置及上色方案
	 */
	private void buildCells() {
		// 考虑到大多数月历都不是完整的六行显示，而每个格子对应一个数组下标，需要分配一个临时数组以存储6行(6*7)数据，
		// 然后给目标数组中填充正确的数据
		CalendarCell[][] calendarCells = new CalendarCell[6][7];
		// MonthDisplayHelper gives six rows of seven digits, including days of the previous and
		// next month at the edges.
		for (int row = 0; row < calendarCells.length; row++) {
			int[] digits = monthHelper.getDigitsForRow(row); // 某行的日期数组
			// 遍历该行的要显示的日期内容以创建单元格，并标记是否属于该月
			for (int col = 0; col < digits.length; col++) {
				if (monthHelper.isWithinCurrentMonth(row, col)) {
					calendarCells[row][col] = new CalendarCell(CalendarView.this, digits[col], true);
				} else {
					calendarCells[row][col] = new CalendarCell(CalendarView.this, digits[col]);
				}
			}
		}

		// 初始化每个日期方格
		Calendar cale = Calendar.getInstance();
		// selectedDay is only reset when the shown month is the current one; otherwise it keeps its
		// old value and a day with that number stays selected.
		if (monthHelper.getYear() == cale.get(Calendar.YEAR)
				&& monthHelper.getMonth() == cale.get(Calendar.MONTH)) {
			selectedDay = cale.get(Calendar.DAY_OF_MONTH);
		}
		// The first row starts half a cell down, below the weekday header that onDraw draws with
		// height cellHeight/2. Example: with 40px cells and offsets 4 and 1, the first cell is (4,
		// 21)-(44, 61).
		Rect bounds = new Rect(leftOffset, topOffset + cellHeight / 2, leftOffset + cellWidth, cellHeight * 3 / 2
				+ topOffset);
		for (int row = 0; row < dayCells.length; row++) {
			for (int col = 0; col < dayCells[row].length; col++) {
				if (calendarCells[row][col].inMonth) {
					// 归档到格子数组中的日期格子类型是DayCell或HighlightDayCell，是完整的可选择日
					if (col == 0 || col == 6) { // 周六周日高亮显示
						// Each cell gets its own Rect copy because bounds keeps moving across the
						// grid.
						dayCells[row][col] = new HighlightDayCell(this, calendarCells[row][col].day, new Rect(bounds));
					} else {
						dayCells[row][col] = new DayCell(calendarCells[row][col].day, new Rect(bounds));
					}
					dayCells[row][col].selectable = true;
					// Only in-month cells are checked, so a grey cell with the same number as
					// selectedDay is never marked selected.
					if (calendarCells[row][col].day == selectedDay) {
						dayCells[row][col].selected = true;
					}
				} else {
					// 归档到格子数组中的日期格子类型是GreyDayCell
					dayCells[row][col] = new GreyDayCell(this, calendarCells[row][col].day, new Rect(bounds));
					dayCells[row][col].selectable = false;
				}
				bounds.offset(cellWidth, 0);
			}
			bounds.offset(0, cellHeight);
			// Back to the first column after moving down one row.
			bounds.left = leftOffset;
			bounds.right = leftOffset + cellWidth;
		}
	}

	public int getYear() {
		return monthHelper.getYear();
	}

	/**
	 * month is zero-based as in Calendar.MONTH; the selected hour and minute are left as they are.
	 */
	public void setYearMonth(int year, int month) {
		monthHelper = new MonthDisplayHelper(year, month);
		buildCells();
		invalidate();
	}

	/**
	 * Shows the month of the given time with its day selected (today, in the current month).
	 */
	public void setTimeMillis(long ms) {
		calendar.setTimeInMillis(ms);
		monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
		buildCells();
		invalidate();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void selectCell(DayCell cell) {
		requestFocus(); // 获得焦点
		// onTouchEvent clears the selected flag of every cell it visits, so a tap on a grey cell
		// leaves no day highlighted while selectedDay keeps its old value.
		if (cell.selectable) {
			cell.selected = true;
			// The chosen day becomes selectedDay, so rebuilding the grid for another month reselects
			// the same day number.
			selectedDay = cell.getDay();
			System.out.println("dmy==" + selectedDay + " " + DateUtils.getMonthString(getMonth(), DateUtils.LENGTH_LONG)
					+ " " + getYear());
			invalidate();
			// In direct mode the handler gets message 1 at once; otherwise the picker opens
			// (unless already open) and CalendarTimeListener sends the message once a time is set.
			// In either mode setHandler must have been called first.
			if (!notifyHandlerOnSelect) {
				handler.sendEmptyMessage(1);
			} else if (!timePickerDialog.isShowing()) {
				timePickerDialog.show();
			}
		}
	}

	public void setNotifyHandlerOnSelect(boolean notify) {
		this.notifyHandlerOnSelect = notify;
	}

	public int getMonth() {
		return monthHelper.getMonth();
	}

	public int getSelectedDay() {
		return selectedDay;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The header is a row of seven rectangles half a cell high, and every name is placed with
		// the horizontal offset computed from the width of dayNames[0].
		textPaint.setTextSize(12f);
		textPaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.BLACK);
		Rect rect = new Rect(leftOffset, topOffset, leftOffset + cellWidth, topOffset + cellHeight / 2);
		int offset = cellWidth / 2 - (int) strokePaint.measureText(String.valueOf(this.dayNames[0])) / 2;
		int textY = -(int) strokePaint.ascent() / 2; // 文字的高度顶部为0，向下为偏移
		for (int i = 0; i < 7; i++) { // 绘制日期轴
			strokePaint.setColor(Color.BLACK);
			canvas.drawRect(rect, strokePaint);
			if (i == 0 || i == 6) {
				textPaint.setColor(Color.RED);
			} else {
				textPaint.setColor(Color.BLACK);
			}
			canvas.drawText(this.dayNames[i], leftOffset + offset + cellWidth * i, rect.centerY() + textY, textPaint);
			rect.offset(cellWidth, 0); // 向右移动一个位置
		}
		// The day cells are drawn after the header, each using its own paint and the bounds set in
		// buildCells.
		for (DayCell[] cells : dayCells) {
			for (DayCell cell : cells) {
				cell.draw(canvas);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: seven columns plus 9px wide, six rows plus the half-height
		// header plus 5px high. Example: 40px cells give 289 by 265.
		setMeasuredDimension(cellWidth * 7 + 9, cellHeight * 6 + cellHeight / 2 + 5);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for every MotionEvent, not only on release; each cell's flag is cleared and
		// selectCell is called for the cell containing the point.
		for (DayCell[] cells : dayCells) {
			for (DayCell cell : cells) {
				cell.selected = false;
				if (cell.containsPoint((int) event.getX(), (int) event.getY())) {
					selectCell(cell);
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
