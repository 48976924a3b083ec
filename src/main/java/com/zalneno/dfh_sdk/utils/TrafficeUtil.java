package com.zalneno.dfh_sdk.utils;

import com.zalneno.dfh_sdk.StringDecryptor;

public class TrafficeUtil {

    public class TrafficEntity {
    }
    
    static String[] trafficLimits = {
        StringDecryptor.decrypt(
                ""),
        StringDecryptor.decrypt(
                ""),
        StringDecryptor.decrypt(
                ""), 
        StringDecryptor.decrypt(
                ""), 
        StringDecryptor.decrypt(
                "")};
    
    static String[] bjTrafficLimits = {StringDecryptor.decrypt(
            ""),
            StringDecryptor.decrypt(
                    ""),
            StringDecryptor.decrypt(
                    ""), 
            StringDecryptor.decrypt(
                    ""), 
            StringDecryptor.decrypt(
                    "")};
    
    // 规则按间隔天数每91天轮换一次
    public static String getTrafficLimit(int index) {
        
        int gap = DateUtil.getGapDay();
        
        int ld = gap/91;
        
        int llimit = ((trafficLimits.length-ld+index)%trafficLimits.length+trafficLimits.length)%trafficLimits.length;
        
        llimit=Math.abs(llimit);
        
        return trafficLimits[llimit];
    }
    
    // 周末无限制时返回空串
    public static String getTodayLimit() {
        
        int day = DateUtil.getWeekDay();
        
        if (day==1 || day==7) {
            return "";
        }
        
        int gap = DateUtil.getGapDay();
        
        int ld = gap / 91;
        
        int llimit = ((trafficLimits.length-ld+day-2)%trafficLimits.length+trafficLimits.length)%trafficLimits.length;
        
        llimit=Math.abs(llimit);
        
        return trafficLimits[llimit];
    }
    
    // 北京
    public static String getBjTodayLimit() {
        
        int day = DateUtil.getWeekDay();
        
        if (day==1 || day==7) {
            return "";
        }
        
        int gap = DateUtil.getGapDay();
        
        int ld = gap / 91;
        
        int llimit = ((bjTrafficLimits.length-ld+day-2)%bjTrafficLimits.length+bjTrafficLimits.length)%bjTrafficLimits.length;
        
        llimit=Math.abs(llimit);
        
        return bjTrafficLimits[llimit];
    }
    
}
