package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONObject;

/**
 * The content to verify of an audit case. Holds the server's JSON object as it came.
 */
public class AuditorVerifyContentModel {

	private final JSONObject json;

	private AuditorVerifyContentModel(JSONObject json) {
		this.json = json;
	}

	public static AuditorVerifyContentModel parse(JSONObject json) {
		return new AuditorVerifyContentModel(json);
	}
}
