package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * An item of a server list that holds the server's JSON object of the item as it came
 * (QuestionCommentModel, QuestionDraftModel, QuestionEvaluateModel).
 */
public abstract class JsonItemModel {

	private final JSONObject json;

	protected JsonItemModel(JSONObject json) {
		this.json = json;
	}

	/**
	 * Reads the array under key of json, one model (made by newModel) per object; an absent array gives an empty
	 * list.
	 */
	protected static <M> ArrayList<M> parseList(JSONObject json, String key, Function<JSONObject, M> newModel) {
		ArrayList<M> list = new ArrayList<M>();
		JSONArray array = json == null ? null : json.optJSONArray(key);
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				list.add(newModel.apply(item));
			}
		}
		return list;
	}
}
