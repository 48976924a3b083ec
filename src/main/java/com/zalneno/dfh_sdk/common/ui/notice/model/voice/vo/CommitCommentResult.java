package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

public class CommitCommentResult {

    private String result = null;//评论结果
    private String commentId = null;//评论或回复Id

    public String getResult() {
        return result;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
