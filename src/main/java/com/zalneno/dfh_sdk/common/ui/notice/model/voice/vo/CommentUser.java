package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

public class CommentUser {

    private String userId = null;//评论或回复用户id
    private String nickname = null;//评论或回复用户呢称

    public CommentUser(String userId, String nickname){
        this.userId=userId;
        this.nickname=nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
