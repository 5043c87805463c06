package com.quararex.dna.utils;

import java.util.Calendar;

/**
 * 获得日历信息
 */
public class CalendarUtils {
	private int daysInMonth = 0; // 一月有多少天
	private int firstWeekday = 0; // 一月的第一天位于一周的第几天

	/**
	 * 是否是闰年
	 */
	public boolean isLeapYear(int year) {
		// Divisible by 400, or by 4 but not by 100: 2000 and 2024 are leap years, 1900 is not.
		boolean isLeap = false;
		if ((year % 100 == 0 && year % 400 == 0)
				|| (year % 100 != 0 && year % 4 == 0)) {
			isLeap = true;
		}
		return isLeap;
	}

	/**
	 * 一月有多少天
	 * 
	 * @param isLeapYear
	 *            一年是否是闰年
	 * @param month
	 *            是月份
	 */
	public int getDaysInMonth(boolean isLeapYear, int month) {
		// month is 1-based. For a value outside 1..12 no case matches, and the value left in the
		// field from an earlier call (initially 0) is returned.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 2:
			if (isLeapYear) {
				daysInMonth = 29;
			} else {
				daysInMonth = 28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		}
		return daysInMonth;
	}

	/**
	 * 该月1号位于一周的第几天
	 */
	public int getFirstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance(); // 创建一个Calendar
		// Calendar months are 0-based, hence month - 1. DAY_OF_WEEK counts Sunday as 1, so the
		// result is 0 for Sunday through 6 for Saturday.
		calendar.set(year, month - 1, 1);
		firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return firstWeekday;
	}

	/**
	 * 当前位于一月的第几周
	 * 
	 * @param firstWeekday
	 *            一月1号位于一周的第几天
	 */
	public int getWeekOfMonth(int currentDay, int firstWeekday) {
		int weekOfMonth = 0;

		// days is the length of the first week. For example, firstWeekday 3 gives 4, so days 1 to 4
		// are week 1, day 11 is week 2 and day 12 is week 3.
		int days = 7 - firstWeekday;
		if (currentDay <= days) {
			weekOfMonth = 1;
		} else if ((currentDay - days) % 7 == 0) {
			weekOfMonth = (currentDay - days) / 7 + 1;
		} else {
			weekOfMonth = (currentDay - days) / 7 + 2;
		}

		return weekOfMonth;
	}
}
