/*
 * A plain Serializable holder for a question thread, with nineteen private fields each read and
 * written through a getter and a setter. The setters store values as given, without checks or
 * conversion, and no method depends on another.
 */
package com.zalneno.dfh_sdk.template.T009.model;

import java.io.Serializable;

public class T009QuestionThreadModel  implements Serializable {
	/**
	 * A fixed ID lets serialized instances be read back after recompiling. Java serialization
	 * still matches fields by name, so renaming a field loses its stored value.
	 */
	private static final long serialVersionUID = 9051928867432351584L;
	private String mEventId;
    /**
     * The comment count is kept as a String and is never parsed, so any text or null is accepted.
     */
    private String mCommentNum;
    private String mUserId;
    private String mUserName;
    private String mUserPhoto;
    private String mContent;
    private String mCreateTime;
    private String mImageUrl;
    /**
     * This field and the other int flags (mIsNetReply, mIsTop, mHaveComment, mCommentUserType,
     * isAccept) start at 0 until a setter runs. The String fields start as null.
     */
    private int mStatus;
    private String mAddress;
    private int mIsNetReply;
    private int mIsTop;
    private int mHaveComment;
    private int mCommentUserType;
    private String mReplierName;
    private String mAnswerContent;
    private String mTitle;
    private int isAccept;

    private String mAnswerUserId;

    public String getEventId() {
        return mEventId;
    }

    public void setEventId(String eventId) {
        this.mEventId = eventId;
    }

    public String getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(String commentNum) {
        this.mCommentNum = commentNum;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getUserPhoto() {
        return mUserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.mUserPhoto = userPhoto;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public int getIsNetReply() {
        return mIsNetReply;
    }

    public void setIsNetReply(int isNetReply) {
        this.mIsNetReply = isNetReply;
    }

    public int getIsTop() {
        return mIsTop;
    }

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

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    /**
     * Unlike the other accessors, this pair keeps the m prefix in its name, so code that looks
     * accessors up by name sees mAnswerUserId rather than answerUserId.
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

    /**
     * mTitle is stored as given, so null or an empty title passes through unchanged.
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
