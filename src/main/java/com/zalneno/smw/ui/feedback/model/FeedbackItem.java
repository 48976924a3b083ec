package com.zalneno.smw.ui.feedback.model;

/**
 * One feedback message as received; every field is kept as a raw string.
 */
public class FeedbackItem {

    public String complain_id;// 消息的识别
    public String type;// 留言的类型
    public String content;// 留言内容
    public String user_id;// 用户的id
    public String createtime;// 创建时间

}
