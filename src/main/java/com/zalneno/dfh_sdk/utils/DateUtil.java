package com.zalneno.dfh_sdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务端时间串的格式为 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtil {

	public static final SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	public static Date now() {
		return new Date();
	}

	public static String now(String pattern) {
		return dateToStr(new Date(), pattern);
	}

	public static String now_yyyy_MM_dd_HH_mm_ss() {
		return dateToStr_yyyy_MM_dd_HH_mm_ss(new Date());
	}

	public static String now_MM_dd_HH_mm_ss() {
		return dateToStr(new Date(), "MM-dd HH:mm:ss");
	}

	public static String getCurrentDateStr() {
		return now_yyyy_MM_dd_HH_mm_ss();
	}

	public static String dateToStr(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String dateToStr_yyyy_MM_dd_HH_mm_ss(Date date) {
		return dateToStr(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 解析时间串（yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm 或 yyyy-MM-dd），无法解析时返回 null。
	 */
	public static Date formatStrToDate(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		for (String pattern : PARSE_PATTERNS) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.trim());
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	/**
	 * 时间串对应的毫秒数，无法解析时为 0。
	 */
	public static long getMillisTime(String str) {
		Date date = formatStrToDate(str);
		return date == null ? 0 : date.getTime();
	}

	/**
	 * 时间串是否与今天同一天。
	 */
	public static boolean isSameDay(String str) {
		Date date = formatStrToDate(str);
		if (date == null) {
			return false;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 今天是星期几：1 为星期日 … 7 为星期六（Calendar.DAY_OF_WEEK）。
	 */
	public static int getWeekDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 列表中的时间：1 分钟内“刚刚”，1 小时内“N分钟前”，24 小时内同年为 HH:mm、跨年为“昨天”，
	 * 更早的同年为 MM-dd，跨年为 yyyy-MM-dd。无法解析时原样返回。
	 */
	public static String formatDateInList(String str) {
		Date dateCreate = formatStrToDate(str);
		if (dateCreate == null) {
			return str == null ? "" : str;
		}
		Date dateNow = new Date();
		double diffMinute = (dateNow.getTime() - dateCreate.getTime()) / (60 * 1000.0);
		long times = (long) (diffMinute + 0.5);
		Calendar create = Calendar.getInstance();
		create.setTime(dateCreate);
		boolean sameYear = create.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
		if (times < 1) {
			return "刚刚";
		} else if (times < 60) {
			return times + "分钟前";
		} else if (times < 24 * 60) {
			return sameYear ? dateToStr(dateCreate, "HH:mm") : "昨天";
		} else {
			return sameYear ? dateToStr(dateCreate, "MM-dd") : dateToStr(dateCreate, "yyyy-MM-dd");
		}
	}

	/**
	 * 沟通（反馈）列表的时间线文字：今天为 HH:mm，同年为 MM-dd HH:mm，否则 yyyy-MM-dd HH:mm。
	 * 时间为空或无法解析时返回空串。
	 */
	public static String doGoutongTime(String str) {
		Date date = formatStrToDate(str);
		if (date == null) {
			return "";
		}
		if (isSameDay(str)) {
			return dateToStr(date, "HH:mm");
		}
		Calendar create = Calendar.getInstance();
		create.setTime(date);
		if (create.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			return dateToStr(date, "MM-dd HH:mm");
		}
		return dateToStr(date, "yyyy-MM-dd HH:mm");
	}
}
