package com.zalneno.dfh_sdk.manager.proxy.model;

public class CommentItem{
	public String parent_id;
	public String answer_content;
	public String create_time;
	public String is_accept;
	public String user_id;
	public String user_type;
	public String user_name;
}
