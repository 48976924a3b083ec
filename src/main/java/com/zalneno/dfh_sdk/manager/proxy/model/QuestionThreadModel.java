package com.zalneno.dfh_sdk.manager.proxy.model;

import com.zalneno.dfh_sdk.template.T009.model.T009QuestionThreadModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A question thread of the question lists. It is T009QuestionThreadModel (the home template's
 * question) with the praise count, the user's praise flag and the first answers (comment).
 */
public class QuestionThreadModel extends T009QuestionThreadModel {

	private static final long serialVersionUID = 9051928867432351585L;

	public String praise;
	/** true once the user has praised this question */
	public boolean parseAble;
	public List<CommentItem> comment;

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	/**
	 * Reads the question array under key of json (the server's question fields); an absent array
	 * gives an empty list.
	 */
	public static ArrayList<QuestionThreadModel> parseList(JSONObject json, String key) {
		ArrayList<QuestionThreadModel> list = new ArrayList<QuestionThreadModel>();
		JSONArray array = json == null ? null : json.optJSONArray(key);
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			QuestionThreadModel model = new QuestionThreadModel();
			model.setEventId(item.optString("event_id"));
			model.setCommentNum(item.optString("comment_num"));
			model.setUserId(item.optString("user_id"));
			model.setUserName(item.optString("user_name"));
			model.setUserPhoto(item.optString("user_photo"));
			model.setContent(item.optString("content"));
			model.setTitle(item.optString("title"));
			model.setCreateTime(item.optString("create_time"));
			model.setImageUrl(item.optString("image_url"));
			model.setStatus(item.optInt("status"));
			model.setAddress(item.optString("address"));
			model.setIsNetReply(item.optInt("is_netReply"));
			model.setIsTop(item.optInt("is_top"));
			model.setPraise(item.optString("praise"));
			list.add(model);
		}
		return list;
	}
}
