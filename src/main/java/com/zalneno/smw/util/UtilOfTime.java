package com.zalneno.smw.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers for formatting, converting and measuring times, plus string padding; every call
 * builds its own SimpleDateFormat, so the formats and helpers can be used from any thread.
 */
public class UtilOfTime {
    public static final String YYYYMMDDHHMM = "yyyyMMddHHmm";
    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    /**
     * Unlike the other patterns, this one uses hh, the 12-hour clock, so 13:05 and 01:05 give the
     * same digits.
     */
    public static final String YYYYMMDDHHMMSSSSS = "yyyyMMddhhmmssSSS";

    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_HH_MM_C = "yyyy年MM月dd日HH小时mm分";
    public static final String HHMMSS = "HHmmss";
    public static final String YYYYMMDD = "yyyyMMdd";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String HH_MM_SS = "HH:mm:ss";
    public static final String YYYYMMDD_SLASH = "yyyy/MM/dd";
    public static final String YYYYMMDD_C = "yyyy年MM月dd日";

    /**
     * Number of milliseconds in 24 hours: 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int
     * before it is widened to long.
     */
    public static final long ONE_DYA_MILLS = 24 * 60 * 60 * 1000;

    private static final String TAG = UtilOfTime.class.getSimpleName();


    public static String getDateWithSpecialFromat(final String format) {
        return getDateWithSpecialFromat(format, 0);
    }

    /**
     * Formats the current local date and time shifted by afterOffset days; a negative offset moves
     * back, and the month and year roll over as needed.
     */
    public static String getDateWithSpecialFromat(final String format, final int afterOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, afterOffset);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Turns "20240131" into "2024-01-31"; input that does not parse gives "".
     */
    public static String changeTime(String time){
        return convert(time, YYYYMMDD, YYYY_MM_DD);
    }

    /**
     * Reparses date with pattern from and prints it with pattern to; any failure, including a null
     * date or an invalid pattern, is logged and gives "".
     */
    public static String convert(String date, String from, String to){

        SimpleDateFormat sdf = new SimpleDateFormat(from);
        SimpleDateFormat sdf2 = new SimpleDateFormat(to);

        try {
            Date d = sdf.parse(date);
            return sdf2.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Formats an epoch-millisecond value in the default time zone; an invalid pattern is logged
     * and gives "".
     */
    public static String millsToSimpleFormat(final long mills, final String format) {
        SimpleDateFormat dateFormat;
        String time = "";
        Date date;

        try {
            date = new Date(mills);
            dateFormat = new SimpleDateFormat(format);
            time = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 120 minutes in milliseconds, 7,200,000; public and not final, so any caller can change the
     * offset used by getReturnTime.
     */
    public static long RETURN_INTERVAL = 120*60*1000;
    /**
     * Adds RETURN_INTERVAL to a "yyyy-MM-dd HH:mm:ss" time and prints it without seconds, e.g.
     * "2024-01-01 10:30:00" gives "2024-01-01 12:30".
     */
    public static String getReturnTime(String carTime) {
        if (TextUtils.isEmpty(carTime)) {
            return "";
        }
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = new Date(sdf.parse(carTime).getTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return "";
        }
        return UtilOfTime.millsToSimpleFormat(date.getTime() + RETURN_INTERVAL,
                "yyyy-MM-dd HH:mm");
    }

    /**
     * Formats nowTime minus carTime, both "yyyy-MM-dd HH:mm:ss", as a Chinese duration; if either
     * fails to parse, the interval stays 0.
     */
    public static String getInterval(String carTime, String nowTime) {
        if (TextUtils.isEmpty(carTime)) {
            return "";
        }
        Date date1 = null;
        Date date2 = null;
        long interval = 0l;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date1 = new Date(sdf.parse(carTime).getTime());
            date2 = new Date(sdf.parse(nowTime).getTime());
            interval = date2.getTime() - date1.getTime();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DurationFormatUtils is called without an import, so it must be a class in this package.
        String leftTime = DurationFormatUtils.formatDuration(interval,
                "yyyy年MM月dd日HH小时mm分");
        // Leading zero units are removed only in order (years, then months, then days, then
        // hours), so an inner zero unit is kept.
        if (leftTime.contains("0000年")) {
            leftTime = leftTime.replace("0000年", "");
            if (leftTime.contains("00月")) {
                leftTime = leftTime.replace("00月", "");
                if (leftTime.contains("00日")) {
                    leftTime = leftTime.replace("00日", "");
                    if (leftTime.contains("00小时")) {
                        leftTime = leftTime.replace("00小时", "");
                    }
                }
            }
        }


        return leftTime;
    }

    /**
     * Above this many pad characters, the char version of leftPad passes the work to the String
     * version.
     */
    private static final int PAD_LIMIT = 8192;
    public static final String EMPTY = "";
    public static final String SPACE = " ";

    /**
     * <p>Left pad a String with a specified character.</p>
     * <p>
     * <p>Pad to a size of {@code size}.</p>
     * <p>
     * <pre>
     *   UtilOfTime.leftPad(null, *, *)      = null
     *   UtilOfTime.leftPad("", 3, 'z')      = "zzz"
     *   UtilOfTime.leftPad("bat", 3, 'z')   = "bat"
     *   UtilOfTime.leftPad("bat", 5, 'z')   = "zzbat"
     *   UtilOfTime.leftPad("bat", 1, 'z')   = "bat"
     *   UtilOfTime.leftPad("bat", -1, 'z')  = "bat"
     * </pre>
     *
     * @param str     the String to pad out, may be null
     * @param size    the size to pad to
     * @param padChar the character to pad with
     * @return left padded String or original String if no padding is necessary,
     * {@code null} if null String input
     */
    public static String leftPad(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        int pads = size - str.length();
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        // The String version sends single-character pads back here only while pads is at most
        // PAD_LIMIT, so this call cannot loop.
        if (pads > PAD_LIMIT) {
            return leftPad(str, size, String.valueOf(padChar));
        }
        return repeat(padChar, pads).concat(str);
    }

    /**
     * <p>Left pad a String with a specified String.</p>
     * <p>
     * <p>Pad to a size of {@code size}.</p>
     * <p>
     * <pre>
     *   UtilOfTime.leftPad(null, *, *)      = null
     *   UtilOfTime.leftPad("", 3, "z")      = "zzz"
     *   UtilOfTime.leftPad("bat", 3, "yz")  = "bat"
     *   UtilOfTime.leftPad("bat", 5, "yz")  = "yzbat"
     *   UtilOfTime.leftPad("bat", 8, "yz")  = "yzyzybat"
     *   UtilOfTime.leftPad("bat", 1, "yz")  = "bat"
     *   UtilOfTime.leftPad("bat", -1, "yz") = "bat"
     *   UtilOfTime.leftPad("bat", 5, null)  = "  bat"
     *   UtilOfTime.leftPad("bat", 5, "")    = "  bat"
     * </pre>
     *
     * @param str    the String to pad out, may be null
     * @param size   the size to pad to
     * @param padStr the String to pad with, null or empty treated as single space
     * @return left padded String or original String if no padding is necessary,
     * {@code null} if null String input
     */
    public static String leftPad(String str, int size, String padStr) {
        if (str == null) {
            return null;
        }
        if (TextUtils.isEmpty(padStr)) {
            padStr = SPACE;
        }
        int padLen = padStr.length();
        int strLen = str.length();
        int pads = size - strLen;
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        // A one-character pad within the limit uses the faster char path.
        if (padLen == 1 && pads <= PAD_LIMIT) {
            return leftPad(str, size, padStr.charAt(0));
        }

        if (pads == padLen) {
            return padStr.concat(str);
        } else if (pads < padLen) {
            // Only part of the pad string fits, so its leading characters are used: "yz" with one
            // pad gives "y".
            return padStr.substring(0, pads).concat(str);
        } else {
            char[] padding = new char[pads];
            char[] padChars = padStr.toCharArray();
            // Cycles through the pad string; e.g. "yz" with 5 pads gives "yzyzy".
            for (int i = 0; i < pads; i++) {
                padding[i] = padChars[i % padLen];
            }
            return new String(padding).concat(str);
        }
    }

    /**
     * <p>Returns padding using the specified delimiter repeated
     * to a given length.</p>
     * <p>
     * <pre>
     * UtilOfTime.repeat('e', 0)  = ""
     * UtilOfTime.repeat('e', 3)  = "eee"
     * UtilOfTime.repeat('e', -2) = ""
     * </pre>
     * <p>
     * <p>Note: this method doesn't not support padding with
     * Unicode Supplementary Characters
     * as they require a pair of {@code char}s to be represented.
     * </p>
     *
     * @param ch     character to repeat
     * @param repeat number of times to repeat char, negative treated as zero
     * @return String with repeated character
     */
    public static String repeat(char ch, int repeat) {
        if (repeat <= 0) {
            return EMPTY;
        }
        char[] buf = new char[repeat];
        for (int i = repeat - 1; i >= 0; i--) {
            buf[i] = ch;
        }
        return new String(buf);
    }


}
