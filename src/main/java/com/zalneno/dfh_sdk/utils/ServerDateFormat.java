package com.zalneno.dfh_sdk.utils;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ServerDateFormat {
    public final static String TIME_FORMAT_MS = StringDecryptor.decrypt(
            "");
    private final static String fieldKey = StringDecryptor.decrypt(
            "");
    private final static String defaultPattern = StringDecryptor.decrypt(
            "");
    private SimpleDateFormat formatter;// 系统格式化对象

    /**
     * 服务器时间格式化工具，使用默认格式
     */
    public ServerDateFormat() {
        this.formatter = new SimpleDateFormat(defaultPattern);
        this.formatter.setTimeZone(TimeZone.getTimeZone(
                StringDecryptor.decrypt("")));
    }

    /**
     * 使用指定格式
     * 
     * @param field
     *            日期内容表达格式
     */
    public ServerDateFormat(String field) {
        this.formatter = new SimpleDateFormat(field);
        this.formatter.setTimeZone(TimeZone.getTimeZone(
                StringDecryptor.decrypt("")));
    }

    /**
     * 解析日期串，获取 1970-01-01 至今的毫秒
     * 
     * @param utc
     *            日期表达式
     * @return 从1970-01-01至今的毫秒数
     * @throws ParseException 格式化异常
     */
    public long getUTCDateMillis(String utc) throws ParseException {
        return this.formatter.parse(utc).getTime();
    }

    /**
     * 将毫秒数格式化为日期时间格式串
     * 
     * @param utcMillis
     *            代表1970-01-01至今的毫秒数
     * @return 日期时间格式串
     */
    public String getUTCDateString(long utcMillis) {
        Date date = new Date(utcMillis);

        return this.formatter.format(date);
    }
}
