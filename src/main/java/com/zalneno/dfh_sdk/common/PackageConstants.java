package com.zalneno.dfh_sdk.common;

import com.zalneno.dfh_sdk.StringDecryptor;

public class PackageConstants {
	/**
	 * login activity class
	 * */
	public static final String LOGIN_ACTIVITY_CLASS = StringDecryptor.decrypt("");
	
	/**
	 * real name Fragment
	 * */
	public static final String REAL_NAME_FRAGMENT_CLASS = StringDecryptor.decrypt("");
	
	/**
	 * real name Activity
	 * */
	public static final String REAL_NAME_ACTIVITY_CLASS = StringDecryptor.decrypt("");
	
	/**
	 * 用户信息activity
	 * */
	public static final String USER_INFO_ACTIVITY_CLASS = StringDecryptor.decrypt("");
	
	/**
	 * main activity
	 * */
	public static final String MAIN_ACTIVITY_CLASS = StringDecryptor.decrypt("");
	
    /**
     * splash activity
     * */
	public static final String SPLASH_ACTIVITY_CLASS = StringDecryptor.decrypt("");
	
	/**
	 * message Fragment
	 * */
	public static final String MESSAGE_FRAGMENT_CLASS = StringDecryptor.decrypt("");
	
    /**
     * pay activity
     * */
	public static final String PAY_ACTIVITY_CLASS = StringDecryptor.decrypt(""); 
	
	public static final String USER_DEFINED_PAGE = StringDecryptor.decrypt("");
}
