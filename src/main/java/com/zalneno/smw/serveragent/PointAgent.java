/*
 * Posts point-related requests through the inherited sendPostRequest, each to ServerConfig's point
 * base URL plus a service code and always with null header values. GET_POINT_BY_SITE and
 * PRODUCT_POINT_REQUEST tag two calls, while the other two pass 0. The installed creator parses
 * every response with parseDefault whatever the type.
 */
package com.zalneno.smw.serveragent;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class PointAgent extends BaseAgent {

    private static final int GET_POINT_BY_SITE = 1;
    private static final int PRODUCT_POINT_REQUEST = 2;

    public PointAgent() {
        mRestCreator = new PayRestCreator();
    }

    public void getPointBySiteid(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getPointUrl() + "CW0101";
        sendPostRequest(url, params, cb, GET_POINT_BY_SITE, null);
    }
    public void productPoint(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getPointUrl() + "CW0103";
        sendPostRequest(url, params, cb, PRODUCT_POINT_REQUEST, null);
    }
    public void getCityPointsList(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getPointUrl() + "CW0102";
        sendPostRequest(url, params, cb, 0, null);
    }
    
    public void getPointDetail(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getPointUrl() + "CW0104";
        sendPostRequest(url, params, cb, 0, null);
    }

    /**
     * Parsing here is default-only: parseType is ignored, so the type passed by each method has no
     * effect on it.
     */
    private class PayRestCreator extends RestCreator {

        protected PayRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int parseType) {
            return parseDefault(responseStr);
        }

    }
}
