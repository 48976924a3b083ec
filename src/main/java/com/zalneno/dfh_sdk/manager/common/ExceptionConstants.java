package com.zalneno.dfh_sdk.manager.common;

public class ExceptionConstants {

    /** 通用错误提示*/
    public static final int ERROR = 999999;

}
