package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * 消息会话列表实体类
 * 
 */
public class MessageThreadModel {
	/**对端*/
	private String mPeer;
	/** 未读消息数 */
	private int mUcount;
	/** 最后一条消息时间 */
	private String mLmCreateTime;
	/** 当前对话用户名称 */
	private String mThreadName;

	/** 最后一条消息内容 */
	private String mLmContent;
	
	/** 会话图标路径 */
	private String mLmIconPath;
	/** 置顶标志 */
	private String mIsTop;
	private String mUrl;
	/** 最后一条消息类型 */
	private String mLmMsgtype;
	/** 当前对话用户的Id */
	private String mUserId;
	
	
	
	public String getPeer() {
		return mPeer;
	}
	public void setPeer(String peer) {
		this.mPeer = peer;
	}
	public int getUcount() {
		return mUcount;
	}
	public void setUcount(int uCount) {
		this.mUcount = uCount;
	}
	public String getLmMsgtype() {
		return mLmMsgtype;
	}
	public void setLmMsgtype(String lmMsgtype) {
		this.mLmMsgtype = lmMsgtype;
	}
	public String getLmCreateTime() {
		return mLmCreateTime;
	}
	public void setLmCreateTime(String lmCreateTime) {
		this.mLmCreateTime = lmCreateTime;
	}
	public String getThreadName() {
		return mThreadName;
	}
	public void setThreadName(String threadName) {
		this.mThreadName = threadName;
	}
	public String getLmContent() {
		return mLmContent;
	}
	public void setLmContent(String lmContent) {
		this.mLmContent = lmContent;
	}
	public String getLmIconPath() {
		return mLmIconPath;
	}
	public void setLmIconPath(String lmIconPath) {
		this.mLmIconPath = lmIconPath;
	}
	public String getIsTop() {
		return mIsTop;
	}
	public void setIsTop(String top) {
		this.mIsTop = top;
	}
	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String url) {
		this.mUrl = url;
	}
	public String getUserId() {
		return mUserId;
	}
	public void setUserId(String userId) {
		this.mUserId = userId;
	}
	
}
