/*
 * Holds a result string and a comment id as plain values. Both are null until set.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

public class T1001CommitCommentResult {

    private String result = null;
    private String commentId = null;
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
