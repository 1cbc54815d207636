package com.tordalia.app.util;

import android.content.Context;

import com.tordalia.rundong.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and sends them: "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" and the like.
 * Months given as numbers count from 0, as in Calendar.
 */
public class DateUtils {
	/**
	 * The whole text must match one pattern, so "2014-01-05 10:30" is read only by "yyyy-MM-dd
	 * HH:mm".
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * This month, from 0 for January.
	 */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getDayOfMonth() {
		return getDay();
	}

	/**
	 * Today's weekday name, e.g. "星期一".
	 */
	public static String getWeekDay(Context context) {
		String[] names = context.getResources().getStringArray(R.array.w_week_days);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so the array needs seven names starting with
		// Sunday.
		return names[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Now in the given pattern, e.g. "yyyy-MM-dd HH:mm".
	 */
	public static String formatNow(String pattern) {
		// Locale.US keeps the digits ASCII whatever the device language.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	public static String getCurrentTime(String pattern) {
		return formatNow(pattern);
	}

	public static String getCurrentDate(String pattern) {
		return formatNow(pattern);
	}

	/**
	 * "yyyy-MM-dd" for a day, the month counted from 0: (2014, 0, 5) gives "2014-01-05".
	 */
	public static String formatDate(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	/**
	 * "yyyy-MM-dd HH:mm", the month counted from 0.
	 */
	public static String formatDateTime(int year, int month, int day, int hour, int minute) {
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute);
	}

	/**
	 * The day part of a date the server sends, e.g. "2014-01-05 00:00:00" gives "2014-01-05";
	 * "" for null, and other text as it is.
	 */
	public static String format(String date) {
		if (date == null) {
			return "";
		}
		Date parsed = parse(date);
		return parsed == null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parsed);
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null for other text.
	 */
	public static Date parseDate(String date) {
		return parse(date);
	}

	public static Date parseDateTime(String date) {
		return parse(date);
	}

	private static Date parse(String text) {
		if (text == null) {
			return null;
		}
		text = text.trim();
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			// Not lenient, so "2014-02-30" is refused instead of rolling over into March.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			// Parsing stops where the pattern ends, and this check refuses text left over, e.g.
			// "2014-01-05abc".
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
		}
		return null;
	}

	/**
	 * True when the first date is more than the given number of days after the second; false when
	 * either cannot be read.
	 */
	public static boolean isAfter(String first, String second, int days) {
		Date firstDate = parse(first);
		Date secondDate = parse(second);
		if (firstDate == null || secondDate == null) {
			return false;
		}
		Calendar limit = Calendar.getInstance();
		limit.setTime(secondDate);
		// For example, a second date of "2014-01-05" with 3 days gives a limit of 2014-01-08
		// 00:00, and a first date equal to the limit is not after it. Negative days move the limit
		// back.
		limit.add(Calendar.DAY_OF_MONTH, days);
		return firstDate.after(limit.getTime());
	}

	public static boolean isLater(String first, String second, int days) {
		return isAfter(first, second, days);
	}

	/**
	 * True when the first time is after the second, both read with the pattern, e.g. "HH:mm";
	 * false when either cannot be read.
	 */
	public static boolean isAfter(String first, String second, String pattern) {
		// With a pattern without a date, both times fall on 1 January 1970, so only the times are
		// compared.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		try {
			return format.parse(first).after(format.parse(second));
		} catch (ParseException e) {
			return false;
		}
	}
}
