package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class AuditorVerifyAgent extends BaseAgent {
    private String eventUrl = "";
    public AuditorVerifyAgent() {
        mRestCreator = new AuditorRestCreator();

        eventUrl = CityConfig.getEventUrl();
    }

    /**
     * 获取检举列表
     */
    public void getVerifyContent(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt("MD9BUV5N"), params,
                agentCallback, 1, contentValues);
    }
    /**
     * 发起检举
     */
    public void sendVerifyContent(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt("MD9BUV5K"), params,
                agentCallback, 2, contentValues);
    }
    private class AuditorRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {
            return parseDefault(responseStr);
        }
    }

}
