package com.zalneno.dfh_sdk.manager.common;

import com.zalneno.dfh_sdk.StringDecryptor;

public class ManagerConstants {
    /**
     * 版本号
     */
    public static final String VERSION = StringDecryptor.decrypt("");
    /**
     * 通讯协议-消息头
     */
    public static final Object POST_HEAD = StringDecryptor.decrypt("");
    /**
     * 通讯协议-消息体
     */
    public static final Object POST_BODY = StringDecryptor.decrypt("");
    /**
     * 通讯协议-消息尾巴
     */
    public static final Object POST_END = StringDecryptor.decrypt("");
}
