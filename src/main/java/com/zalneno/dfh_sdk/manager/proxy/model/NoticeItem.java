package com.zalneno.dfh_sdk.manager.proxy.model;

public class NoticeItem{
	public String publishTime;
	public String title;
	public String alertlevel;
	public String idSou;
	public String content;
	public String id;
	public String alerttype;
	public String msgtype;
	public String subTopicId;
	public String organizationId;

	public int appreciate;//赞
	public int intime;//点赞标识
	public int umappreciate;//收藏标识
	public int notintime;//踩标识
	public String pic;
	public String topname;
	public String orgname;
}
