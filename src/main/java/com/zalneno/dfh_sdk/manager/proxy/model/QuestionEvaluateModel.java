package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An evaluation of a question's handling. Holds the server's JSON object of the item as it came.
 */
public class QuestionEvaluateModel extends JsonItemModel {

	private QuestionEvaluateModel(JSONObject json) {
		super(json);
	}

	/**
	 * Reads the array under key of json, one model per object; an absent array gives an empty
	 * list.
	 */
	public static ArrayList<QuestionEvaluateModel> parseList(JSONObject json, String key) {
		return parseList(json, key, QuestionEvaluateModel::new);
	}
}
