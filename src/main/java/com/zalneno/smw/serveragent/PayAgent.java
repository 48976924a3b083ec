/*
 * Sends payment requests as POSTs through the inherited sendPostRequest. Each goes to the pay base
 * URL from ServerConfig plus a fixed service code, with a request type and caller-supplied header
 * values. The constructor installs PayRestCreator, which parses every response with parseDefault
 * regardless of type, so the type constants do not change parsing here.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.util.Log;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class PayAgent extends BaseAgent {

    private static final int GET_PAYMENT_TYPE_LIST = 1;
    private static final int GET_PAYMENT_REQUEST = 2;
    private static final int PARSE_PAYMENT_RESPONSE = 3;

    public PayAgent() {
        mRestCreator=new PayRestCreator();
    }
    public void getPaymentTypeList(HashMap<String, Object> params, ContentValues headparams,AgentCallback cb) {
        String url = ServerConfig.getPayUrl() + "ZF0001";
        sendPostRequest(url, params, cb, GET_PAYMENT_TYPE_LIST, headparams);
    }


    public void getPaymentRequest(HashMap<String, Object> params, ContentValues headparams, AgentCallback cb) {
        String url = ServerConfig.getPayUrl() + "ZF0002";
        sendPostRequest(url, params, cb, GET_PAYMENT_REQUEST, headparams);
    }

    public void parsePaymentResponse(HashMap<String, Object> params, ContentValues headparams, AgentCallback cb) {
        Log.d("BaseAgent", "Send a request to get profile.");
        String url = ServerConfig.getPayUrl() + "ZF0003";
        sendPostRequest(url, params, cb, PARSE_PAYMENT_RESPONSE,headparams);
    }

    /**
     * Ignores parseType, so every request from this agent gets the same default parsing.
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
    
    //查看服务详情
    public void getPayServiceDetailList(HashMap<String, Object> params, ContentValues headparams,AgentCallback cb) {
        // Unlike the other methods, this one posts to a fixed absolute address rather than a
        // ServerConfig base, with request type 0.
        String url = "http://service.example/center_cardSocial2/service/CW0710";
        sendPostRequest(url, params, cb, 0,headparams);
    }
    
    
}
