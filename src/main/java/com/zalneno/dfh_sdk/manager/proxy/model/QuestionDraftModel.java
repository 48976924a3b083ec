package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A saved question draft. Holds the server's JSON object of the item as it came.
 */
public class QuestionDraftModel extends JsonItemModel {

	private QuestionDraftModel(JSONObject json) {
		super(json);
	}

	/**
	 * Reads the array under key of json, one model per object; an absent array gives an empty
	 * list.
	 */
	public static ArrayList<QuestionDraftModel> parseList(JSONObject json, String key) {
		return parseList(json, key, QuestionDraftModel::new);
	}
}
