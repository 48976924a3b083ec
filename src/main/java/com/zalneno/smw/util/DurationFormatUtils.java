package com.zalneno.smw.util;

/**
 * The duration formatter that UtilOfTime calls from this package; the work is commons-lang3's.
 */
public class DurationFormatUtils {

    public static String formatDuration(long durationMillis, String format) {
        return org.apache.commons.lang3.time.DurationFormatUtils.formatDuration(durationMillis, format);
    }
}
