package com.zalneno.dfh_sdk.manager.proxy.model;

import java.util.List;

/**
 * A question as the detail screen shows it, with the organisations' answers (govCommentList).
 * eventAttenId is the id of the user's follow of the question, empty when not followed.
 * A is the answer model of the screen that shows it (VoiceAnswerModel, or T1001VoiceAnswerModel).
 */
public class BaseVoiceQuestionResModel<A> implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String user_id;
	private String name;
	private String address;
	private int comment_num;
	private String node_name;
	private String create_time;
	private String content;
	private String title;
	private String image_url;
	private String eventAttenId;
	private List<A> govCommentList;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public String getNode_name() {
		return node_name;
	}

	public void setNode_name(String node_name) {
		this.node_name = node_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getEventAttenId() {
		return eventAttenId;
	}

	public void setEventAttenId(String eventAttenId) {
		this.eventAttenId = eventAttenId;
	}

	public List<A> getGovCommentList() {
		return govCommentList;
	}

	public void setGovCommentList(List<A> govCommentList) {
		this.govCommentList = govCommentList;
	}


}
