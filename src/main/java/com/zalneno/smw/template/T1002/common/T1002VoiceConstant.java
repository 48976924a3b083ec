/*
 * Holds shared constants: string business-type codes, activity request codes, bundle keys for
 * comment count and item position, comment sort codes and a channel name. Being interface fields,
 * they are implicitly public, static and final, so any class can read them or implement the
 * interface to use them unqualified.
 */
package com.zalneno.smw.template.T1002.common;

/**
 * 语音通服务常量.
 */
public interface T1002VoiceConstant {  
    // 业务类型-常用
    public static final String BUSINESS_TYPE_PLAIN = "0";
    
    // 业务类型-推荐
    public static final String BUSINESS_TYPE_RECOMMOND = "1";
    
    // 业务类型-轮播
    public static final String BUSINESS_TYPE_CAROUSEL = "2";
    
    // 业务类型-图文
    public static final String BUSINESS_TYPE_IMAGE = "3";
    
    // 术语详情Activity的RequestCode
    public static final int ARTICLE_DETAIL_REQUEST_CODE = 1;
    
    // 资讯评论Activity的RequestCode
    public static final int ARTICLE_COMMENT_REQUEST_CODE = 6;
    
    // 评论数量的Key
    public static final String COMMENT_COUNT_KEY = "commentCount";
    
    // 评论的Item位置的key
    public static final String COMMENT_ITEM_POSITION_KEY = "position";
    
    // 评论的排序方式：按最新评论排序
    public static final String COMMENT_SORT_TYPE_BY_TIME = "1";
    
    // 评论的排序方式：按最热评论排序
    public static final String COMMENT_SORT_TYPE_BY_HOT  = "2";
    public static final String CHANNEL_NAME ="_myvoice";
    
}
