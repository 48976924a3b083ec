package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

public class CommentChild{


    private String id = null;//评论回复记录Id
    private String content = null;//评论回复记录内容
    private String articleId = null;//文章Id
    private String createTime = null;//评论回复记录创建时间
    private CommentUser commentUser = null;//评论或回复的用户信息
    private CommentUser toCommentUser = null;//回复的用户信息

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public CommentUser getCommentUser() {
        return commentUser;
    }

    public CommentUser getToCommentUser() {
        return toCommentUser;
    }

    public void setCommentUser(CommentUser commentUser) {
        this.commentUser = commentUser;
    }

    public void setToCommentUser(CommentUser toCommentUser) {
        this.toCommentUser = toCommentUser;
    }

    private String isRootReply=null;

    public String getIsRootReply(){
        return isRootReply;
    }

    public void setIsRootReply(String isRootReply){
        this.isRootReply=isRootReply;
    }
}
