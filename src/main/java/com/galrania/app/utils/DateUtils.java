/*
 * Formats and parses dates with shared SimpleDateFormat patterns in the device's default locale,
 * and also counts days, gives month lengths and pads with zeros. Each change* method parses its
 * input in the full pattern with milliseconds and re-formats it. On a parse failure it prints the
 * stack trace and returns the input unchanged. The parse methods return null on failure instead of
 * throwing.
 */
package com.galrania.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间处理类
 */
public class DateUtils {
	/**
	 * 标准日期时间格式
	 */
	private static final SimpleDateFormat dfFullDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
	private static final SimpleDateFormat dfStandardDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private static final SimpleDateFormat dfStandardDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static final SimpleDateFormat dfNoneSeparator = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	private static final SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private static final SimpleDateFormat dfDateTimeNoSecond = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
	private static final SimpleDateFormat dfDateTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

	/**
	 * 时间格式化方法，转换成标准格式返回
	 */
	public static String formatDateTime(Date date){
		// Null input gives null here, while formatStandardDate gives an empty string.
		return date==null?null:dfStandardDateTime.format(date);
	}

	/**
	 * 获取标准当前日期
	 * 
	 */
	public static String formatCurrentDate() {
		return dfStandardDate.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 日期转字符串
	 * 
	 */
	public static String formatStandardDate(Date date) {
		return date != null ? dfStandardDate.format(date) : "";
	}

	/**
	 * 获取标准当前日期时间
	 * 
	 */
	public static String formatCurrentDateTime() {
		return dfStandardDateTime.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 按指定格式获取当前日期时间
	 * 
	 */
	public static String formatCurrentDateTime(String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
		return df.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取当前时间（时:分）
	 * 
	 */
	public static String formatCurrentDateTimeWithNoSeparator() {
		// Returns only 24-hour hours and minutes, such as 14:05.
		return dfTime.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取无分隔符的当前日期时间
	 * 
	 */
	public static String formatCurrentTime() {
		// Returns the full date and time as fourteen digits with no separators.
		return dfNoneSeparator.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 字符串转标准日期时间
	 * 
	 */
	public static Date parseStandardDateTime(String date) {
		Date result = null;
		try {
			// Needs year-month-day plus hours, minutes and seconds; a null or unmatched string
			// leaves result null.
			result = dfStandardDateTime.parse(date);
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return result;
	}

	/**
	 * 字符串转标准日期
	 * 
	 */
	public static Date parseStandardDate(String date) {
		Date result = null;
		try {
			result = dfStandardDate.parse(date);
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return result;
	}

	/**
	 * 转换为标准日期格式
	 * 
	 */
	public static String changeToStandard(String dateTime) {
		try {
			// Input must follow dfFullDateTime with milliseconds included; a string without them
			// fails to parse and comes back as given.
			Date d = dfFullDateTime.parse(dateTime);
			dateTime = dfStandardDate.format(d);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateTime;
	}

	/**
	 * 转换为不带秒的日期时间格式
	 * 
	 */
	public static String changeToDateTimeNoSecond(String dateTime) {
		try {
			Date d = dfFullDateTime.parse(dateTime);
			dateTime = dfDateTimeNoSecond.format(d);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateTime;
	}

	/**
	 * 转换为月-日 时:分格式
	 * 
	 */
	public static String changeToTime(String dateTime) {
		try {
			Date d = dfFullDateTime.parse(dateTime);
			dateTime = dfDateTime.format(d);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dateTime;
	}

	/**
	 * 转换为目标格式
	 * 
	 */
	public static String changeFormat(String date, String forMatStr) {
		try {
			Date d = dfFullDateTime.parse(date);
			SimpleDateFormat dfFormat = new SimpleDateFormat(forMatStr, Locale.getDefault());
			date = dfFormat.format(d);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return date;
	}

	/**
	 * 计算两个时间之间差的天数
	 * 
	 */
	public static int daysBetween(String startDate, String endDate) throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(parseStandardDate(startDate));
		// Adding the zone and daylight offsets moves each local midnight onto an exact multiple of
		// a day, so a daylight-saving change between the dates does not change the division.
		long time1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		cal.setTime(parseStandardDate(endDate));
		long time2 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		// A day is 86400000 ms. Long division truncates toward zero, so dates one day apart give 1
		// and an end before the start gives a negative count.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 计算一个月有多少天
	 * 
	 */
	public static int calculateDaysInMonth(final int month) {
		// Year 0 falls into the unknown-year branch below, so February gives 29.
		return calculateDaysInMonth(0, month);
	}

	/**
	 * 计算一个月有多少天
	 * 
	 */
	public static int calculateDaysInMonth(final int year, final int month) {
		String[] bigMonths = { "1", "3", "5", "7", "8", "10", "12" };
		String[] littleMonths = { "4", "6", "9", "11" };

		List<String> bigList = Arrays.asList(bigMonths);
		List<String> littleList = Arrays.asList(littleMonths);

		// Any month in neither list, not only 2, reaches the February branch.
		if (bigList.contains(String.valueOf(month)))
			return 31;
		else if (littleList.contains(String.valueOf(month)))
			return 30;
		else {
			// 是2月,判断是不是闰年，闰年29天，否则28天
			if (year <= 0) {
				return 29;
			}
			// Gregorian leap rule: 1900 gives 28, 2000 and 2024 give 29.
			if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
				return 29;
			} else {
				return 28;
			}
		}
	}

	/**
	 * 把 0--9 转换成 00--09的字符串
	 * 
	 */
	public static String fillZero(int i) {
		// Every value below 10, negatives included, gets a leading zero: 7 gives 07.
		if (i < 10)
			return "0" + i;
		else
			return i + "";
	}

}
