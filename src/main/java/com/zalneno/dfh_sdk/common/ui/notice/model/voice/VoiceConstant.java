package com.zalneno.dfh_sdk.common.ui.notice.model.voice;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface VoiceConstant {

    public static final String BUSINESS_TYPE_PLAIN = StringDecryptor.decrypt("");
    public static final String BUSINESS_TYPE_RECOMMOND = StringDecryptor.decrypt("");
    public static final String BUSINESS_TYPE_CAROUSEL = StringDecryptor.decrypt("");
    public static final String BUSINESS_TYPE_IMAGE = StringDecryptor.decrypt("");
    public static final String SIZE_NO = StringDecryptor.decrypt("");
    public static final String CHANNEL_NAME = StringDecryptor.decrypt("");

    public static final String  COMMENT_SORT_TYPE_BY_TIME=StringDecryptor.decrypt("");
    public static final String  COMMENT_SORT_TYPE_BY_HOT=StringDecryptor.decrypt("");


    public static final int ARTICLE_DETAIL_REQUEST_CODE = 1;
    public static final int ARTICLE_COMMENT_REQUEST_CODE = 6;

    public static final String COMMENT_COUNT_KEY = StringDecryptor.decrypt("");
    public static final String COMMENT_ITEM_POSITION_KEY = StringDecryptor.decrypt("");

}
