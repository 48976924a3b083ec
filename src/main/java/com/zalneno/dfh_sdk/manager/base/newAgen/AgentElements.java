package com.zalneno.dfh_sdk.manager.base.newAgen;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface AgentElements {

    /**请求结果：错误码*/
    String ERR_CODE = StringDecryptor.decrypt("");

    /**请求结果：状态信息*/
    String ERR_MSG = StringDecryptor.decrypt("");

    /**返回消息头：错误码*/
    String RTNCODE = StringDecryptor.decrypt("");

    /**返回消息头：错误消息描述*/
    String RTNMSG = StringDecryptor.decrypt("");

    /**消息头*/
    String HEAD = StringDecryptor.decrypt("");

    /**消息体*/
    String BODY = StringDecryptor.decrypt("");

    /**页码*/
    String PAGENO = StringDecryptor.decrypt("");

    /**每页记录条数*/
    String PAGESIZE = StringDecryptor.decrypt("");

    /**查询结果列表*/
    String RESULTLIST = StringDecryptor.decrypt("");

    /**查询结果列表*/
    String TOPLIST = StringDecryptor.decrypt("");

    /** 事件id*/
    String EVENTID = StringDecryptor.decrypt("");

    /** 评论id*/
    String COMMENT_ID = StringDecryptor.decrypt("");

    /** 文件内容*/
    String CONTENT = StringDecryptor.decrypt("");

    /**
     * 令牌
     */
    String TOKEN = StringDecryptor.decrypt("");

    /**
     * 用户ID
     */
    String USER_ID = StringDecryptor.decrypt("");

    /**
     * 用户名
     */
    String USER_NAME = StringDecryptor.decrypt("");

    /**
     * 评论人用户ID
     */
    String COMMENT_USERID = StringDecryptor.decrypt("");

    /**
     * 评论人用户名称
     */
    String COMMENT_USERNAME = StringDecryptor.decrypt("");

    /**
     * 回复内容
     */
    String ANSWER_CONTENT = StringDecryptor.decrypt("");

    /**
     * 移动应用APP key
     */
    String HTTP_APP_KEY = StringDecryptor.decrypt("");

    /**
     * 移动应用APP ID
     */
    String HTTP_APP_ID = StringDecryptor.decrypt("");

}
