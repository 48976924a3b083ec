package com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo;

import com.zalneno.dfh_sdk.StringDecryptor;

public class CommentListItem {

    public boolean isChildItem() {
        return childItem;
    }

    public int getChildIndex() {
        return childIndex;
    }
    public Comment2FormVo getComment() {
        return comment;
    }

    public CommentChild getCommentChild() {
        return commentChild;
    }

    public void setChildItem(boolean childItem) {
        this.childItem = childItem;
    }
    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setComment(Comment2FormVo comment) {
        this.comment = comment;
    }
    public void setCommentChild(CommentChild commentChild) {
        this.commentChild = commentChild;
    }

    private boolean childItem=false;//当前item类型

    private int childIndex=-1;//当前item为子类别时其位于改父类下的子item序列中位置

    private int index = -1;//评论序列位置

    private Comment2FormVo comment=null;

    private CommentChild commentChild=null;

    private Comment2FormVo commitRoot=null;
    private CommentChild commitChild=null;

    private String  repleyParentsId=StringDecryptor.decrypt("Qw==");

    private boolean lastChild=false;


    public boolean isLastChild() {
        return lastChild;
    }

    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Comment2FormVo getCommitRoot() {
        return commitRoot;
    }

    public CommentChild getCommitChild() {
        return commitChild;
    }

    public void setCommitRoot(Comment2FormVo commitRoot) {
        this.commitRoot = commitRoot;
    }

    public void setCommitChild(CommentChild commitChild) {
        this.commitChild = commitChild;
    }

    public String getRepleyParentsId() {
        return repleyParentsId;
    }

    public void setRepleyParentsId(String repleyParentsId) {
        this.repleyParentsId = repleyParentsId;
    }


    private  String isRootReply=null;

    public String getIsRootReply(){
        return isRootReply;
    }

    public void setIsRootReply(String isRootReply){
        this.isRootReply=isRootReply;
    }
}
