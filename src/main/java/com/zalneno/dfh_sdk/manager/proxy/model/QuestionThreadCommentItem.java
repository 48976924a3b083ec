package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * 问答评论Item
 *
 */
class QuestionThreadCommentItem {

    public String parent_id;
    public String answer_content;
    public String create_time;
    public String is_accept;
    public String user_id;
    public String user_type;
    public String user_name;
    public String headphotourl;

}
