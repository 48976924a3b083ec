package com.zalneno.dfh_sdk.manager.agent;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Real-name checks: card, ID card, enterprise and liveness.
 */
public class AuthAgent extends BaseAgent {

    public AuthAgent() {
        mRestCreator = new AuthRestCreator();
    }

    /** 实名认证(身份证信息) */
    public void authCard(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getVerifyUrl() + "CW0401";
        sendPostRequest(url, params, cb, 0, headparams);
    }

    /** 校验身份证 */
    public void verifyIdcard(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getVerifyUrl() + "CW0402";
        sendPostRequest(url, params, cb, 0, null);
    }

    /** 企业认证 */
    public void verifyEnterprise(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getVerifyUrl() + "CW0403";
        sendPostRequest(url, params, cb, 0, null);
    }

    /** 活体认证 */
    public void verifyAlive(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getVerifyUrl() + "CW0404";
        sendPostRequest(url, params, cb, 0, null);
    }

    private class AuthRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int parseType) {
            return parseDefault(responseStr);
        }
    }
}
