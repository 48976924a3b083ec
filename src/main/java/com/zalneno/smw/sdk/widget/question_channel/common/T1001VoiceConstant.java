/*
 * Shared constants for the question channel: a channel name, request codes, an alert text, a
 * ratio, business-type codes, a cache key, comment sort codes and bundle keys. Fields declared in
 * an interface are implicitly public, static and final.
 */
package com.zalneno.smw.sdk.widget.question_channel.common;

public interface T1001VoiceConstant {

    String CHANNEL_NAME = "_myvoice";

    int ARTICLE_DETAIL_REQUEST_CODE = 1;
    int ARTICLE_COMMENT_REQUEST_CODE = 6;


    String CONTENT_FILTER_EMOJI_ALERT = "输入内容不能为空";

    int REQUEST_CODE = 100;

    float COURSE_RATIO = 0.3125f;
    /**
     * 栏目业务类型
     */
    public static final String BUSINESS_TYPE_PLAIN = "0";
    public static final String BUSINESS_TYPE_RECOMMOND = "1";
    public static final String BUSINESS_TYPE_CAROUSEL = "2";
    public static final String BUSINESS_TYPE_IMAGE = "3";

    String QUESTION_LSIT_CACHE_DATA = "question_list_cache_data";

    String COMMENT_SORT_TYPE_BY_TIME = "1";
    String COMMENT_SORT_TYPE_BY_HOT = "2";
    String COMMENT_COUNT_KEY = "commentCount";
    String COMMENT_ITEM_POSITION_KEY = "position";


}
