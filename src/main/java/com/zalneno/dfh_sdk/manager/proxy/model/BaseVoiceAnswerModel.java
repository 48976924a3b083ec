package com.zalneno.dfh_sdk.manager.proxy.model;

import java.util.List;

/**
 * One answer to a question, or a reply to an answer (the replies of an answer are in comment).
 * answerType is set by the detail screen for its list rows: 0 header or separator, 1 organisation answer,
 * 2 user answer, 3 reply, 5 empty-state row.
 * M is the model class itself (VoiceAnswerModel, or T1001VoiceAnswerModel in the question channel), so that the
 * replies in comment are read as that class.
 */
public class BaseVoiceAnswerModel<M extends BaseVoiceAnswerModel<M>> implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String comment_id;
	private String parent_id;
	private String user_id;
	private String user_name;
	private String comment_user_id;
	private String comment_username;
	private String answer_content;
	private String create_time;
	private String top_time;
	public int is_accept;
	private int userType;
	private String headphoto_url;
	private List<M> comment;
	public int answerType;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getComment_user_id() {
		return comment_user_id;
	}

	public void setComment_user_id(String comment_user_id) {
		this.comment_user_id = comment_user_id;
	}

	public String getComment_username() {
		return comment_username;
	}

	public void setComment_username(String comment_username) {
		this.comment_username = comment_username;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTop_time() {
		return top_time;
	}

	public void setTop_time(String top_time) {
		this.top_time = top_time;
	}

	public int getIs_accept() {
		return is_accept;
	}

	public void setIs_accept(int is_accept) {
		this.is_accept = is_accept;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getHeadphoto_url() {
		return headphoto_url;
	}

	public void setHeadphoto_url(String headphoto_url) {
		this.headphoto_url = headphoto_url;
	}

	public List<M> getComment() {
		return comment;
	}

	public void setComment(List<M> comment) {
		this.comment = comment;
	}

	public int getAnswerType() {
		return answerType;
	}

	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}


}
