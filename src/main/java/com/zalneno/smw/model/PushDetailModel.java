/*
 * Plain holder for a push message: ids, sender, type, title, icon, link, text, time and two flags,
 * all as public strings. The inner oblig type carries extra fields about articles and comments.
 */
package com.zalneno.smw.model;

public class PushDetailModel
{
	public String id;
	public String senderId;
	public String userId;
	public String msgSender;
	public String msgType;
	public String title;
	public String icon;
	public String url;
	public String msg;
	public String createTime;
	public String isbroadcast;
	public String isTaskbar;
	
	/**
	 * Because this is a non-static inner class, creating an oblig needs an enclosing
	 * PushDetailModel instance.
	 */
	public class oblig
	{
		public String userName;
		public String articleType;
		public String eventId;
		public String category;
		public String outerUrl;
		public String commentTime;
		public String multimediaImg;
		public String parentId;
		public int commentId;
		public String articleId;
		public String isbasic;
		public String event;
		public String isManageReply;
		public String comment;
		public String html5;
		public String pubPath; //资源路径
		public String popup; //是否弹框提示
	}
}
