package com.zalneno.dfh_sdk.manager.base.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.httpUtils.newAgen.CTHttpClient;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the newer agents: the body is the plain JSON of the parameters, the app id, sign and
 * ticket travel as HTTP headers (CTHttpClient), and the caller gets the HTTP status with the raw
 * response body (on failure the body holds the error and message).
 */
public abstract class BaseAgent {
    private static final String TAG = "newAgen.BaseAgent";

    /** Must be set by the subclass; requests answer 702 while it is null. */
    protected RestCreator mRestCreator;

    public interface AgentCallback {
        void onObjectReceived(int code, String responseBody);
    }

    /**
     * Send Post request; the parameters are the body.
     */
    protected void sendPostRequest(String requestUrl, HashMap<String, Object> requestParams,
                                   AgentCallback callback, int reqType, ContentValues headparams) {
        CTHttpClient httpClient = readyClient(requestUrl, callback);
        if (httpClient == null) {
            return;
        }
        String requestStr = requestParams == null ? "{}" : new Gson().toJson(requestParams);
        httpClient.executePostRequest(requestUrl, requestStr, headparams, createResponseCallback(callback));
    }

    /**
     * Send Get request; the parameters (if any) are only signed, the URL carries the query.
     */
    protected void sendGetRequest(String requestUrl, HashMap<String, Object> requestParams,
                                  AgentCallback callback, int reqType, ContentValues headparams) {
        CTHttpClient httpClient = readyClient(requestUrl, callback);
        if (httpClient == null) {
            return;
        }
        String requestStr = requestParams == null ? "" : new Gson().toJson(requestParams);
        httpClient.executeGetRequest(requestUrl, requestStr, headparams, createResponseCallback(callback));
    }

    /** The client for a valid request; otherwise null, with 702 already reported. */
    private CTHttpClient readyClient(String requestUrl, AgentCallback callback) {
        CTHttpClient httpClient = CTHttpClient.getInstance();
        if (httpClient == null || mRestCreator == null || requestUrl == null || requestUrl.isEmpty()) {
            LogUtil.logE(TAG, "Agent error: request parameter is invalid.");
            callAgentCallback(callback, 702, null);
            return null;
        }
        return httpClient;
    }

    private CTHttpClient.ResponseCallback createResponseCallback(final AgentCallback callback) {
        return new CTHttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                // -1 (no answer) and 600 (I/O error) are the client's codes; both are reported as
                // they are, with whatever body came.
                callAgentCallback(callback, statusCode, content);
            }
        };
    }

    private void callAgentCallback(AgentCallback callback, int code, String responseBody) {
        if (callback != null) {
            callback.onObjectReceived(code, responseBody);
        }
    }

    /**
     * Per-agent response parser; subclasses supply parseResponseStr.
     */
    protected abstract class RestCreator {

        protected abstract JSONObject parseResponseStr(String responseStr, int reqType);

        /**
         * Returns null instead of throwing when the text is not a JSON object.
         */
        protected JSONObject parseDefault(String response) {
            JSONObject results = null;
            try {
                results = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return results;
        }
    }
}
