package com.zalneno.dfh_sdk.manager.proxy.model;

import java.io.Serializable;

/**
 * 推送消息实体类
 */
public class MessageModel implements Serializable {
	
	/**消息类型*/
	public static final int TEXT_MESSAGE = 0; //文本消息
	
	public static final int VIDEO_MESSAGE = 1; //视频消息
	
	public static final int AUDIO_MESSAGE = 2; //语音消息
	
	public static final int REPLY_MESSAGE = 3; //回复
	
	public static final int BROADCAST_MESSAGE = 4; //广播
	
	public static final int IMAGE_MESSAGE = 5; //图片消息
	
	public static final int QUESTION_MESSAGE = 6; //问答消息

	public static final int KEFU_MESSAGE = 7; //客服消息

	private static final long serialVersionUID = -6045637035391648839L;
	/**推送表id*/
	private int mRowId;
	/**推送id*/
	private String mPushId;
	/**消息类型*/
	private String mMsgType;
	/**标题*/
	private String mTitle;
	/**消息内容*/
	private String mMsg;
	/**消息发送时间*/
	private String mCreateTime;
	/**消息发送人*/
	private String mMsgSender;
	/**消息发送人Id*/
	private String mSenderId;
	private String mUrl;
	private String mIcon;
	/**是否需要义务通知*/
    private String mObligate;
    /**推送用户id*/
    private String mUserId;
    /**是否加入任务通知*/
    private String mIsTaskbar;
    /**是否已读*/
    private int mIsRead;
    /**对端id*/
    private String mPeer;

    /**是否已回复*/
    private int mIsReplyed;

	/** 是否弹窗 */
	private String mPopup;
	public int getRowId() {
		return mRowId;
	}

	public void setRowId(int rowId) {
		this.mRowId = rowId;
	}

	public String getPushId() {
		return mPushId;
	}

	public void setPushId(String pushId) {
		this.mPushId = pushId;
	}

	public String getMsgType() {
		return mMsgType;
	}

	public void setMsgType(String msgType) {
		this.mMsgType = msgType;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(String createTime) {
		this.mCreateTime = createTime;
	}

	public String getMsgSender() {
		return mMsgSender;
	}

	public void setMsgSender(String msgSender) {
		this.mMsgSender = msgSender;
	}

	public String getSenderId() {
		return mSenderId;
	}

	public void setSenderId(String senderId) {
		this.mSenderId = senderId;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		this.mIcon = icon;
	}

	public String getObligate() {
		return mObligate;
	}

	public void setObligate(String obligate) {
		this.mObligate = obligate;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public String getIsTaskbar() {
		return mIsTaskbar;
	}

	public void setIsTaskbar(String isTaskbar) {
		this.mIsTaskbar = isTaskbar;
	}

	public int getIsRead() {
		return mIsRead;
	}

	public void setIsRead(int isRead) {
		this.mIsRead = isRead;
	}

	public String getPeer() {
		return mPeer;
	}

	public void setPeer(String peer) {
		this.mPeer = peer;
	}

	public int getIsReplyed() {
		return mIsReplyed;
	}

	public void setIsReplyed(int isReplyed) {
		this.mIsReplyed = isReplyed;
	}

	public String getPopup() {
		return mPopup;
	}

	public void setPopup(String popup) {
		this.mPopup = popup;
	}
}
