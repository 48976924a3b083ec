package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A comment of a question (the comment list and its hot comments). Holds the server's JSON object of the item as it came.
 */
public class QuestionCommentModel {

	private final JSONObject json;

	private QuestionCommentModel(JSONObject json) {
		this.json = json;
	}

	/**
	 * Reads the array under key of json, one model per object; an absent array gives an empty
	 * list.
	 */
	public static ArrayList<QuestionCommentModel> parseList(JSONObject json, String key) {
		ArrayList<QuestionCommentModel> list = new ArrayList<QuestionCommentModel>();
		JSONArray array = json == null ? null : json.optJSONArray(key);
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				list.add(new QuestionCommentModel(item));
			}
		}
		return list;
	}
}
