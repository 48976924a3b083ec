package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 文章评论; temp表示本地刚提交、尚未由服务端返回的评论
 */
public class Comment2FormVo implements Serializable {

    private String id = null;
    private String articleId = null;
    private String content = null;
    private String createTime = null;
    private String userId = null;
    private String nickname = null;
    private List<CommentChild> childList = null;
    private boolean temp = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<CommentChild> getChildList() {
        return childList;
    }

    public void setChildList(List<CommentChild> childList) {
        this.childList = childList;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }
}
