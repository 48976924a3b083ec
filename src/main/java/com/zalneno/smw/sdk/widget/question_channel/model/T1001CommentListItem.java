/*
 * Describes one row of a comment list. The row holds either a top-level comment (Comment2FormVo)
 * or a child reply (CommentChild), with isChildItem and childIndex telling which one and where it
 * sits. A second pair, commitRoot and commitChild, is stored next to them. Besides holding and
 * returning values, the class has no logic of its own.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.Comment2FormVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentChild;

public class T1001CommentListItem {

	private boolean isChildItem = false;
	/**
	 * Starts at -1, as index does, so a value of -1 means setChildIndex or setIndex has not been
	 * called yet.
	 */
	private int childIndex = -1;
	private int index = -1;//在回复列表中的位置
	private Comment2FormVo comment = null;
	private CommentChild commentChild = null;
	
	private Comment2FormVo commitRoot=null;
	private CommentChild commitChild=null;
	
	/**
	 * Defaults to "0" rather than null, so getRepleyParentsId returns "0" when the setter was
	 * never called.
	 */
	private String repleyParentsId="0";
	
	private boolean isLastChild=false;
        
	/**
	 * This field is a String, not a boolean, and it stays null until setIsRootReply is called.
	 */
	private String isRootReply = null;
	
	public boolean isChildItem() {
		return isChildItem;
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
	
	public void setChildItem(boolean isChildItem) {
		this.isChildItem = isChildItem;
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

	public boolean isLastChild() {
		return isLastChild;
	}

	public void setLastChild(boolean isLastChild) {
		this.isLastChild = isLastChild;
	}

	/**
	 * 返回在评论列表中的位置
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * 设置在评论列表中的位置
	 * 
	 */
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

	public String getIsRootReply() {
		return isRootReply;
	}

	public void setIsRootReply(String isRootReply) {
		this.isRootReply = isRootReply;
	}
	
}
