package com.zalneno.smw.serveragent;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Checks an access ticket with the sign-on service.
 */
public class AccessTicketAgent extends BaseAgent {

	public AccessTicketAgent() {
		mRestCreator = new AccessTicketRestCreator();
	}

	/** 校验访问票据 */
	private static final int VERTIFY_ACCESS_TICKET = 1;
	public void vertifyAccessticket(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getSSOUrl() + "CW6037";
		sendPostRequest(url, params, cb, VERTIFY_ACCESS_TICKET, null);
	}

	private class AccessTicketRestCreator extends RestCreator {

		@Override
		protected JSONObject parseResponseStr(String reponseStr, int parseType) {
			return parseDefault(reponseStr);
		}
	}
}
