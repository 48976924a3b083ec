package com.zalneno.dfh_sdk.manager.base;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface AgentElements {
    public static final String ERR_CODE = StringDecryptor.decrypt("");
    public static final String ERR_MSG = StringDecryptor.decrypt("");
    public static final String RTNCODE = StringDecryptor.decrypt("");
    public static final String RTNMSG= StringDecryptor.decrypt("");

    public static final String HEAD = StringDecryptor.decrypt("");
    public static final String BODY = StringDecryptor.decrypt("");
    public static final String CITYLIST_BODY = StringDecryptor.decrypt("");
    public static final String HOT_CITYLIST_BODY = StringDecryptor.decrypt("");


    public static final String CITY_QUESTION_ID = StringDecryptor.decrypt("");
    public static final String MOBILENUM = StringDecryptor.decrypt("");
    public static final String BUSINESSTYPE = StringDecryptor.decrypt("");
    public static final String FINDTYPE = StringDecryptor.decrypt("");

    public static final String CODEKEY = StringDecryptor.decrypt("");
    public static final String VALID = StringDecryptor.decrypt("");
    public static final String CONTEXT = StringDecryptor.decrypt("");
    public static final String SENDERID = StringDecryptor.decrypt("");
    public static final String AREA = StringDecryptor.decrypt("");

    public static final String TYPE = StringDecryptor.decrypt("");

    public static final String PIC_URL = StringDecryptor.decrypt("");
    public static final String HTML_URL = StringDecryptor.decrypt("");
    public static final String MODIFY_TIME = StringDecryptor.decrypt("");

//登录请求数据
    public static final String USERNAME = StringDecryptor.decrypt("");
    public static final String PASSWORD = StringDecryptor.decrypt("");
    public static final String SITEID = StringDecryptor.decrypt("");
    public static final String CHANNELID = StringDecryptor.decrypt("");
//登录返回数据
    public static final String ACCESSTICKET = StringDecryptor.decrypt("");
    public static final String HANWEBTOKEN = StringDecryptor.decrypt("");
    public static final String REFRESHHANWEBTOKEN = StringDecryptor.decrypt("");
    public static final String REFRESHHANWEBTOKENINFO =StringDecryptor.decrypt("");

    public static final  String VERIFYTYPE = StringDecryptor.decrypt("");
    public static final String LOGINTYPE = StringDecryptor.decrypt("");
    public static final String PASSWORDX = StringDecryptor.decrypt("");
    public static final String LOGIN = StringDecryptor.decrypt("");
    public static final String PWDSTRENGTH = StringDecryptor.decrypt("");

    public static final String FROMPID = StringDecryptor.decrypt("");
    public static final String FROMUSERID = StringDecryptor.decrypt("");
    public static final String FROMUSERNAME = StringDecryptor.decrypt("");

    public static final String AUTH = StringDecryptor.decrypt("");

    public static final String RESPONSE_DATA = StringDecryptor.decrypt("");

    public static final String APPID = StringDecryptor.decrypt("");
    public static final String VCODE = StringDecryptor.decrypt("");
    public static final String CODE = StringDecryptor.decrypt("");
    public static final String NICKNAME = StringDecryptor.decrypt("");
    public static final String HEADPHOTO = StringDecryptor.decrypt("");

    public static final String LOWERCODE = StringDecryptor.decrypt("");
    public static final String LOWERNAME = StringDecryptor.decrypt("");
    public static final String CITYORDER = StringDecryptor.decrypt("");
    public static final String SERVICETEL = StringDecryptor.decrypt("");
    public static final String OPEN_STATE = StringDecryptor.decrypt("");

 //用户信息
public static final String USERID = StringDecryptor.decrypt("");
public static final String LOWERLOGIN = StringDecryptor.decrypt("");
public static final String LOWERNICKNAME =StringDecryptor.decrypt("");
public static final String LEVEL = StringDecryptor.decrypt("");
public static final String HEADPHOTOURL = StringDecryptor.decrypt("");
public static final String LOWERSITEID =StringDecryptor.decrypt("");
public static final String LOWERMOBILENUM =StringDecryptor.decrypt("");
public static final String IDCARDCODE =StringDecryptor.decrypt("");
public static final String SEX =StringDecryptor.decrypt("");
public static final String BIRTHDAY = StringDecryptor.decrypt("");
public static final String EMAIL =StringDecryptor.decrypt("");
public static final String MOBILEISBOUND = StringDecryptor.decrypt("");
public static final String EMAILISBOUND =StringDecryptor.decrypt("");
public static final String ISFIRSTLOGIN =StringDecryptor.decrypt("");

    public static final String NAME = StringDecryptor.decrypt("");
    public static final String CARDNUM =StringDecryptor.decrypt("");
    public static final String ACNNO = StringDecryptor.decrypt("");
    public static final String ACCOUNTTYPE =StringDecryptor.decrypt("");
    public static final String BALANCE = StringDecryptor.decrypt("");
    public static final String FREEZEAMOUNT =StringDecryptor.decrypt("");
    public static final String STATUS = StringDecryptor.decrypt("");
    public static final String ACCOUNTPASSWORD =StringDecryptor.decrypt("");
    public static final String CREATETIME = StringDecryptor.decrypt("");

    //天气返回
    public static final String WEATHER =StringDecryptor.decrypt("");
    public static final String TEMPERATURE = StringDecryptor.decrypt("");
    public static final String WEATHERIOCN =  StringDecryptor.decrypt("");
    public static final String VEHICLELIMIT = StringDecryptor.decrypt("");

    public static final String UPDATE_BASE64_DATA = StringDecryptor.decrypt("");


    //评论
    public static final String PAGENO = StringDecryptor.decrypt("");
    public static final String PAGESIZE = StringDecryptor.decrypt("");
    public static final String RESULTLIST = StringDecryptor.decrypt("");

    public static final String EVENTID = StringDecryptor.decrypt("");
    public static final String TOKEN = StringDecryptor.decrypt("");

    public static final String USER_ID = StringDecryptor.decrypt("");
    public static final String USER_NAME = StringDecryptor.decrypt("");
    public static final String COMMENT_USERID = StringDecryptor.decrypt("");
    public static final String COMMENT_USERNAME = StringDecryptor.decrypt("");
    public static final String COMMENT_ID = StringDecryptor.decrypt("");
    public static final String ANSWER_CONTENT = StringDecryptor.decrypt("");

    public static final String GOVCOMMENTLIST =  StringDecryptor.decrypt("");
    public static final String VOICE_INFO_PAGE_INDEX = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_PAGE_SIZE = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_PAGE_INDEX2 = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_PAGE_SIZE2 =StringDecryptor.decrypt("");
    public static final String VOICE_INFO_BUSINESSTYPE = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_SITENO = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_CHANNEL_NAME = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_ARTICLE_ID = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_SORT_TYPE =  StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_CONTENT =  StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_ARTICLEID = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_TOKEN =  StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_NAME = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_PARENTID = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_TO_USERID = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_TO_NICKNAME = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_ISROOTREPLY = StringDecryptor.decrypt("");
    public static final String VOICE_INFO_COMMENT_ID = StringDecryptor.decrypt("");

    public static final String SERVICE_COMMENT_EVALUATE_ID = StringDecryptor.decrypt("");
    public static final String SERVICE_COMMENT_SERVICE_ID = StringDecryptor.decrypt("");
    public static final String SERVICE_COMMENT_LEVEL = StringDecryptor.decrypt("");
    public static final String SERVICE_COMMENT_PARENTID = StringDecryptor.decrypt("");

    public static final String HTTP_APP_KEY = StringDecryptor.decrypt("");
    public static final String HTTP_APP_ID = StringDecryptor.decrypt("");

    public static final String ROW_NO = StringDecryptor.decrypt("");
    public static final String ROW_SIZE = StringDecryptor.decrypt("");

    public static final String ORDER_TYPE = StringDecryptor.decrypt("");
}
