package com.zalneno.dfh_sdk.receiver.getui.model;

public class GetuiDetailModel {
    public String createTime;
    public String msgType;
    public String id;
    public String msg;
    public String url;
    public String msgSender;
    public String icon;
    public String senderId;
    public String title;
    public String isTaskbar;
    public String isbroadcast;

    public String userId;

    public class oblig{
        public String commentTime;
        public String outerUrl;
        public String articleId;
        public String articleType;
        public String category;
        public String html5;
        public String eventId;
        public String event;
        public String popup;
        public String parentId;
        public String isbasic;
        public String pubPath;
        public String comment;
        public int commentId;
        public String isManageReply;
        public String multimediaImg;
        public String userName;
    }

}
