package com.zalneno.dfh_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The times shown in the question, comment, message and feedback lists. */
public class DateUtilTest {

    private static String ago(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(c.getTime());
    }

    @Test
    public void listTimesByAge() {
        assertEquals("刚刚", DateUtil.formatDateInList(DateUtil.getCurrentDateStr()));
        assertEquals("10分钟前", DateUtil.formatDateInList(ago(Calendar.MINUTE, 10)));
        String twoYearsAgo = ago(Calendar.YEAR, 2);
        assertEquals(twoYearsAgo.substring(0, 10), DateUtil.formatDateInList(twoYearsAgo));
        // A time the server sent in another form is shown as it came.
        assertEquals("昨天下午", DateUtil.formatDateInList("昨天下午"));
    }

    @Test
    public void sameDayAndMillis() {
        assertTrue(DateUtil.isSameDay(DateUtil.getCurrentDateStr()));
        assertFalse(DateUtil.isSameDay(ago(Calendar.DAY_OF_MONTH, 1)));
        assertFalse(DateUtil.isSameDay(""));
        assertEquals(0, DateUtil.getMillisTime(null));
        Date d = DateUtil.formatStrToDate("2020-01-02 03:04:05");
        assertEquals(d.getTime(), DateUtil.getMillisTime("2020-01-02 03:04:05"));
        assertEquals("", DateUtil.doGoutongTime("not a time"));
    }
}
