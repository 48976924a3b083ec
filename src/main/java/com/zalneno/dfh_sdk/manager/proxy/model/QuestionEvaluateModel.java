package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An evaluation of a question's handling. Holds the server's JSON object of the item as it came.
 */
public class QuestionEvaluateModel {

	private final JSONObject json;

	private QuestionEvaluateModel(JSONObject json) {
		this.json = json;
	}

	/**
	 * Reads the array under key of json, one model per object; an absent array gives an empty
	 * list.
	 */
	public static ArrayList<QuestionEvaluateModel> parseList(JSONObject json, String key) {
		ArrayList<QuestionEvaluateModel> list = new ArrayList<QuestionEvaluateModel>();
		JSONArray array = json == null ? null : json.optJSONArray(key);
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				list.add(new QuestionEvaluateModel(item));
			}
		}
		return list;
	}
}
