package com.zalneno.dfh_sdk.manager.common;

import org.apache.http.HttpStatus;

public class ServerAgentStatus implements HttpStatus {

    protected int statusCode;
    protected String statusMessage;

    public int code() {
        return statusCode;
    }

    public String message() {
        return statusMessage;
    }

    // status code inside of the response
    /**
     * http请求成功
     */
    public static final int CODE_OK = SC_OK;
    /**
     * http请求成功
     */
    public static final int CODE_AUTHORITION_OK = 201;
    /**
     * 网络错误，用于创建request
     */
    public static final int CODE_NETWORK_ERROR = 600;
    /**
     * 服务器错误，网络已经请求，但是返回异常
     */
    public static final int CODE_SERVER_ERROR = 700;
    /**
     * 创建http请求 错误
     */
    public static final int CODE_REQUEST_ERROR = 701;
    /**
     * 代理错误
     */
    public static final int CODE_AGENT_ERROR = 702;

    /**
     * 登录重试次数过多
     */
    public static final int CODE_LOGIN_TOO_MANY_TIMES = 703;
    /**
     * json解析异常
     */
    public static final int CODE_JSON_PARSE_ERROR = 705;

    /**
     * 服务器错误，服务器未能捕获的异常，或服务端异常，非程序错误
     */
    public static final int CODE_SERVER_PROCESS_ERROR = 2299;

    /**
     * 服务器错误，服务器头信息异常
     */
    public static final int CODE_SERVER_AVT_ERROR = 2200;
    /**
     * 密码验证异常
     */
    public static final int CODE_VALIDATION_ERROR = 2206;

    /**
     * 用户Email名异常
     */
    public static final int CODE_EMAIL_INVALID = 2211;

    /**
     * 用户的手机号码异常
     */
    public static final int CODE_MSISDN_INVALID  = 2216;

    /**
     * 密码为空
     */
    public static final int CODE_PASSWORD_EMPTY = 2215;

    /**
     * 该邮箱已注册
     */
    public static final int CODE_EMAIL_HAS_BEEN_REGISTERED = 2207;

    /**
     * 用户未登录或用户Token过期
     */
    public static final int CODE_DEVICE_TOCKEN_EMPTY = 2238;
    /**
     * 不合法的消息体
     */
    public static final int CODE_PAYLOAD_FORMAT_ERROR = 2239;
    /**
     * json格式错误
     */
    public static final int CODE_JSON_FORMAT_ERROR = 2240;
    /**
     * 阅读请求错误
     */
    public static final int CODE_READING_REQUEST_ERROR = 2241;
    /**
     * 处理好友关系失败
     */
    public static final int CODE_HANDLE_FRIENDSHIP_FAILED = 2242;

    public static final int CODE_FRIEND_NOT_EXIST_INVALID = 2243;

    public static final int CODE_MATCH_FRIENDS_IN_PROCESS = 2244;
    /**
     * 内容实体类型（存储在t_article表中的type列）合法性错误
     */
    public static final int CODE_CONTENT_TYPE_INVALID = 2235;
    /**
     * 用户Id无效(用户不存在或服务器错误)
     */
    public static final int CODE_INVALID_USER_ID = 2250;
    /**
     * 密码错误
     */
    public static final int CODE_INVALID_USER_PASS = 2236;
    /**
     * 分类不存在
     */
    public static final int CODE_CATEGORY_NOT_FOUND = 2251;
    /**
     * 头像未能找到
     */
    public static final int CODE_AVATAR_NOT_FOUND = 2252;
    /**
     * 上传图片文件为空
     */
    public static final int CODE_AMX_FILE_EMPTY = 2253;
    /**
     * 文件类型非法
     */
    public static final int CODE_AMX_MESSAGE_INVALID = 2254;

    public static final int CODE_AMX_MESSAGE_NOT_FOUND = 2255;
    /**
     * 没有可用的问卷
     */
    public static final int CODE_NO_SURVEY_IS_AVAILABLE = 2256;
    /**
     * 预约
     * 积分不足
     */
    public static final int CODE_INSUFFICIENT_CREDITS = 2259;
    /**
     * 预约
     * 该预约无效
     */
    public static final int CODE_PURCHASED_INVAILABLE = 2260;
    /**
     * 预约
     * 预约已被抢光
     */
    public static final int CODE_PURCHASED_SOLD_OUT = 2261;
    /**
     * 预约
     * 订单未找到
     */
    public static final int CODE_ORDER_NOT_FOUND = 2262;
    /**
     * 任务已完成
     */
    public static final int CODE_TASK_COMPLETED = 2264;

    /**
     * 设备不支持
     */
    public static final int CODE_HANDSET_UNSUPPORTED = 2265;

    public static final int CODE_DEVICE_ID_EMPTY_ERROR = 2267;

    public static final int CODE_AVATAR_USED_OUT = 5133;
    /**
     * 奖励计划已过期
     */
    public static final int CODE_TASK_INACTIVE = 2283;
    /**
     * 下载卷已下架
     */
    public static final int SURVEY_UNAVAILABLE = 2284;
    /**
     * 问卷日期不合法
     */
    public static final int CODE_INVALID_DATE = 2285;
    /**
     * 设备id不存在
     */
    public static final int CODE_INVALID_DEVICE_ID = 2276;
    /**
     * 用户Id已过期(用户不存在或服务器错误)
     */
    public static final int CODE_USER_EXPIRED = 2279;
    /**
     * 余额不足
     */
    public static final int CODE_BALANCE_NOT_ENOUGH = 5121;
    /**
     * 不该有的错误
     */
    public static final int CODE_ACCESS_ERROR = 5134;
    /**
     * 剩余调用次数 - 无效
     */
    public static final int CODE_REMAIN_TIMES_INVALID = -1;
    /**
     * 剩余调用次数 - 已经用完
     */
    public static final int CODE_REMAIN_TIMES_USED_UP = 0;
    /**
     * 剩余调用次数 - 无限制
     */
    public static final int CODE_REMAIN_TIMES_UNLIMITED = 88888;

}
