/*
 * Turns date strings from the server into Date objects and formats them for display. parseDate
 * tries each of several fixed patterns in turn and returns the first match. toLong also accepts
 * plain numbers as paging cursors. formatTime shows recent times as relative Chinese text and
 * older ones as absolute dates. Every parse uses a fresh US-locale, non-lenient formatter and
 * returns null instead of throwing.
 */
package com.quararex.dna.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The server's dates: parsing, and showing them as a time relative to now.
 */
public class DateUtils {
	/**
	 * Order matters: SimpleDateFormat.parse accepts a string whose beginning matches, so
	 * "yyyy-MM-dd" would swallow any full timestamp and drop its time; the longer patterns must
	 * come first. For example, "2014-06-01 08:30:00" fails the four 'T' patterns and matches the
	 * fifth.
	 */
	static final String[] PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
			"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	/** The date in one of the server's formats, or null. */
	public static Date parseDate(String date) {
		for (String pattern : PATTERNS) {
			Date d = parseDate(date, pattern);
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	/** The date in the given format, or null. */
	public static Date parseDate(String date, String pattern) {
		if (date == null) {
			return null;
		}
		// A new formatter per call, so no formatter is ever shared between threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// Non-lenient mode rejects out-of-range fields such as month 13 instead of rolling them
		// into the next year.
		format.setLenient(false);
		try {
			return format.parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Same as parseDate(String). */
	public static Date parse(String date) {
		return parseDate(date);
	}

	/** A paging cursor: a number as it is, or a date as its milliseconds; 0 when neither. */
	public static long toLong(String timestamp) {
		if (timestamp == null) {
			return 0;
		}
		try {
			// "1401600000" is returned as that number. "2014-06-01" throws here and falls through
			// to parseDate, which gives midnight in the device's zone, in milliseconds.
			return Long.parseLong(timestamp.trim());
		} catch (NumberFormatException e) {
			Date d = parseDate(timestamp);
			return d == null ? 0 : d.getTime();
		}
	}

	/** The date in another format; the text as it was when it does not parse. */
	public static String convertFormat(String date, String from, String to) {
		Date d = parseDate(date, from);
		return d == null ? date : new SimpleDateFormat(to, Locale.US).format(d);
	}

	public static String formatTime(String date) {
		return formatTime(date, false);
	}

	/**
	 * "刚刚", "5分钟前", "3小时前", "昨天 08:30", then "06-01 08:30" within the year and
	 * "2013-06-01" before it; with full, always "2014-06-01 08:30".
	 */
	public static String formatTime(String date, boolean full) {
		Date d = parseDate(date);
		if (d == null) {
			// Text that does not parse is shown unchanged; null becomes "".
			return date == null ? "" : date;
		}
		if (full) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(d);
		}
		// Whole minutes, truncated. A date in the future gives a negative count and so reads "刚刚".
		// 150 minutes reads "2小时前".
		long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(d);
		// This hour check comes before the calendar checks, so something 23 hours old reads in
		// hours even when it fell on yesterday's date.
		if (minutes < 24 * 60) {
			return (minutes / 60) + "小时前";
		}
		// Yesterday is a calendar day, taken from a copy so that now stays today. A time 30 hours
		// old falling two dates back skips this branch and shows as "MM-dd HH:mm".
		Calendar yesterday = (Calendar) now.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.US).format(d);
		}
		if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(d);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
	}
}
