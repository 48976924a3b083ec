package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A comment of a question (the comment list and its hot comments). Holds the server's JSON object of the item as it came.
 */
public class QuestionCommentModel extends JsonItemModel {

	private QuestionCommentModel(JSONObject json) {
		super(json);
	}

	/**
	 * Reads the array under key of json, one model per object; an absent array gives an empty
	 * list.
	 */
	public static ArrayList<QuestionCommentModel> parseList(JSONObject json, String key) {
		return parseList(json, key, QuestionCommentModel::new);
	}
}
