package com.zalneno.dfh_sdk.common;

import com.zalneno.dfh_sdk.StringDecryptor;

public class CachConstants {
	/**
	 * 当前AccessTicket
	 * */
	public static final String CURRENT_ACCESS_TICKET = StringDecryptor.decrypt(""); 

	/**
	 * AccessTicket获得时间
	 * */
	public static final String TICKET_GET_TIME = StringDecryptor.decrypt(""); 
	
	/**
	 * 当前AccessToken
	 * */
	public static final String CURRENT_ACCESS_TOKEN = StringDecryptor.decrypt(""); 
	
	/**
	 * 当前RefreshToken
	 * */
	public static final String CURRENT_REFRESH_TOKEN = StringDecryptor.decrypt(""); 
	
	/**
	 * 栏目数据
	 * */
	public static final String CHANNEL_JSON = StringDecryptor.decrypt(""); 
	
	/**
	 * 默认栏目保存name
	 * */
	public static final String SP_CHANNEL_NAME = StringDecryptor.decrypt(""); 
	
	/**
	 * 动态栏目保存name
	 * */
	public static final String SP_DYMANIC_CHANNEL_NAME = StringDecryptor.decrypt(""); 
	
	/**
	 * 动态栏目保存name
	 * 设置成功
	 * */
	public static final String GET_DYMANIC_CHANNEL_NAME_OK = StringDecryptor.decrypt(""); 
	
	/**
	 * 用户信息1
	 * */
	public static final String USER_INFO01 = StringDecryptor.decrypt(""); 
	
	/**
	 * 用户信息2
	 * */
	public static final String USER_INFO02 = StringDecryptor.decrypt(""); 
	
	/**
	 * 用户信息3
	 * */
	public static final String USER_INFO03 = StringDecryptor.decrypt(""); 
	
	/**
	 * 当前被选中的 city code
	 * */
	public static final String SELECTED_CITY_CODE = StringDecryptor.decrypt(""); 
	
	/**
	 * 当前被选中的 city name
	 * */
	public static final String SELECTED_CITY_NAME = StringDecryptor.decrypt(""); 
	
	/**
	 * 当前被选中的 service tel
	 * */
	public static final String SELECTED_SERVICE_TEL = StringDecryptor.decrypt(""); 
	
	/**
	 * 定位城市名称
	 * */
	public static final String LOCATION_CITY_NAME = StringDecryptor.decrypt(""); 
	
	/**
	 * 问题列表缓存数据
	 * */
	public static final String QUESTION_LSIT_CACHE_DATA = StringDecryptor.decrypt(""); 
	
	/**
	 * 每日当前积分
	 * */
	public static final String CURRENT_USER_POINTS = StringDecryptor.decrypt("");
	
	/**
	 * 每日最后登录的时间
	 * */
	public static final String LAST_LOGIN_POINT_TIME = StringDecryptor.decrypt("");

	/**
	 * 通道最后更新头部时间
	 * */
	public static final String LAST_HEAD_DATETIME = StringDecryptor.decrypt("");

	/**
	 * 通道最后更新的时间
	 * */
	public static final String LAST_CHANNEL_DATETIME = StringDecryptor.decrypt("");

	/**
	 * 黑名单
	 * */
	public static final String BLACK_LIST = StringDecryptor.decrypt("");
	
	/**
	 * 推送消息最后更新时间
	 * */
	public static final String GET_MESSAGE_LIST_TIMESTAMP = StringDecryptor.decrypt("");
	
	/**
	 * 图片存储时间
	 * */
	public static final String CURRENT_PIC_TIME = StringDecryptor.decrypt("");
	//远程版本
	public static final String REMOTE_VIRSION = StringDecryptor.decrypt("");
	//远程id
	public static final String REMOTE_VERSION_ID = StringDecryptor.decrypt("");
	
	public static final String HOME_AD_PIC_URL = StringDecryptor.decrypt("");
	public static final String HOME_AD_HTML_URL = StringDecryptor.decrypt("");
	public static final String HOME_AD_NAME = StringDecryptor.decrypt("");
	public static final String HAVE_FIRST_AD = StringDecryptor.decrypt("");
	public static final String SITE_ID = StringDecryptor.decrypt("");
	public static final String IS_ACCEPT_MESSAGE = StringDecryptor.decrypt("");
	public static final String EXCEPTION_CRASK_TITLE = StringDecryptor.decrypt("");
	public static final String EXCEPTION_CRASK_REPORT = StringDecryptor.decrypt("");

}
