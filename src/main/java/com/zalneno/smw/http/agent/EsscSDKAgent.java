/*
 * Sends a form as a POST to a fixed signature endpoint and parses replies with the base agent's
 * default parser.
 */
package com.zalneno.smw.http.agent;

import com.zalneno.dfh_sdk.manager.base.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class EsscSDKAgent extends BaseAgent {

    private static final String ESSC_SDK_URL = "https://api.service.example/common";

    public EsscSDKAgent() {
        // Sets the inherited creator to the inner subclass defined below, so its parseResponseStr
        // override is the one in use.
        mRestCreator = new EsscSDKRestCreator();
    }


    public void sign(HashMap<String,Object> form, AgentStringCallback cb) {
        sendSimplePostRequest(ESSC_SDK_URL + "/essc/getSignatureString", form, cb, 0, null);
    }


    private class EsscSDKRestCreator extends RestCreator {

        protected EsscSDKRestCreator() {
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int statusCode) {
            return parseDefault(responseStr);
        }
    }
}
