package com.zalneno.dfh_sdk.template.T005.model;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.DateUtil;

public class DayForecast {

    public String timeText;
    public String weekDay;

    public boolean isToday() {
        String[] weekDays = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        int currentWeekDay = DateUtil.getWeekDay();
        return weekDay.equals(weekDays[currentWeekDay - 1]);
    }

    public String getFormattedTime() {
        return timeText.replaceAll(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
    }

    public String padTime() {
        timeText = timeText.replaceAll(StringDecryptor.decrypt(""),"   ");
        return timeText = " " + timeText + " ";
    }
}
