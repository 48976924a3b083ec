/*
 * Holds one question thread, along with its answer, as a Serializable value object. Each getter
 * returns its field, and each setter stores the value as given, with no checks or conversion.
 * Counts, times and ids are kept as strings exactly as received. Status and yes/no flags are kept
 * as ints.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

import java.io.Serializable;

public class T1001QuestionThreadModel implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 9051928867432351584L;

    private String mTitle;
    private String mEventId;
    /**
     * Stored as a String, so no numeric parsing or range check happens here.
     */
    private String mCommentNum;    // 评论数
    private String mUserId;        // 用户ID
    private String mUserName;    // 用户昵称
    private String mUserPhoto;    // 用户头像
    private String mContent;    // 内容
    private String mCreateTime;    // 时间
    private String mImageUrl;    // 图片url
    /**
     * The int fields from here on default to 0 until their setters are called.
     */
    private int mStatus;           // 状态
    private String mAddress; // 地址
    private int mIsNetReply;  // 回复提交成功状态为1  0为原因提交失败的回复
    private int mIsTop; // 是否置顶
    private int mHaveComment; // 是否有回复
    private int mCommentUserType; // 回复者类别
    private String mReplierName; // 回复者
    private String mAnswerContent; // 回复内容
    private int isAccept; // 是不是满意
    private String mAnswerUserId; // 回复人的Id

    private String eventAttenId; // 关注id

    public String getEventId() {
        return mEventId;
    }

    public void setEventId(String mEventId) {
        this.mEventId = mEventId;
    }

    public String getCommentNum() {
        return mCommentNum;
    }

    /**
     * Any string, null included, is stored without being checked.
     */
    public void setCommentNum(String commentNum) {
        this.mCommentNum = commentNum;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserPhoto() {
        return mUserPhoto;
    }

    public void setUserPhoto(String mUserPhoto) {
        this.mUserPhoto = mUserPhoto;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public int getIsNetReply() {
        return mIsNetReply;
    }

    /**
     * Stores any int. Values other than the 1 and 0 described on the field are kept unchanged.
     */
    public void setIsNetReply(int isNetReply) {
        this.mIsNetReply = isNetReply;
    }

    public int getIsTop() {
        return mIsTop;
    }

    /**
     * Both this flag and mHaveComment are plain ints, so any nonzero value is stored as given.
     */
    public void setIsTop(int isTop) {
        this.mIsTop = isTop;
    }

    public int getHaveComment() {
        return mHaveComment;
    }

    public void setHaveComment(int haveComment) {
        this.mHaveComment = haveComment;
    }

    public int getCommentUserType() {
        return mCommentUserType;
    }

    public void setCommentUserType(int commentUserType) {
        this.mCommentUserType = commentUserType;
    }

    public String getReplierName() {
        return mReplierName;
    }

    public void setReplierName(String replierName) {
        this.mReplierName = replierName;
    }

    public String getAnswerContent() {
        return mAnswerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.mAnswerContent = answerContent;
    }

    public int getIsAccept() {
        return isAccept;
    }

    /**
     * Stores the value unchanged. Nothing here limits it to 0 or 1.
     */
    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    /**
     * This accessor pair reads and writes mAnswerUserId.
     */
    public String getmAnswerUserId() {
        return mAnswerUserId;
    }

    public void setmAnswerUserId(String mAnswerUserId) {
        this.mAnswerUserId = mAnswerUserId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

	public String getEventAttenId() {
		return eventAttenId;
	}

	/**
	 * Stored as given. The attention id is independent of mEventId.
	 */
	public void setEventAttenId(String eventAttenId) {
		this.eventAttenId = eventAttenId;
	}

}
