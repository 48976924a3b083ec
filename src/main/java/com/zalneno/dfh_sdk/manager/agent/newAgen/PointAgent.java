package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class PointAgent extends BaseAgent {
    private String pointUrl = "";

    public PointAgent() {
        mRestCreator = new PayRestCreator();
        pointUrl = CityConfig.getPointUrl50();
    }

    /**
     * 计算积分值
     */
    public void getPointBySiteid(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        String url = pointUrl;
        if (pointUrl.endsWith(StringDecryptor.decrypt("XA=="))) {
            url = pointUrl + StringDecryptor.decrypt("MD9FUF5I");
        }
        sendPostRequest(url, params, agentCallback, 1, contentValues);
    }

    /**
     * 获取积分参数
     */
    public void productPoint(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(pointUrl + StringDecryptor.decrypt("MD9FUF5K"),
                params, agentCallback, 2, contentValues);

    }

    /**
     * 获取城市信息
     */
    public void getCityPointsList(HashMap<String, Object> params,
                                  final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(pointUrl + StringDecryptor.decrypt("MD9FUF5L"),
                params, agentCallback, 0, contentValues);
    }

    /**
     * 获取个人记录详情
     */
    public void getPointDetail(HashMap<String, Object> params,
                               final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(pointUrl + StringDecryptor.decrypt("MD9FUF5N"),
                params, agentCallback, 0, contentValues);
    }

    /**
     * 获取用户可获取观望，兑换积分
     */
    public void getPointStatus(HashMap<String, Object> params,
                               final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(pointUrl + StringDecryptor.decrypt("MD9FUF5M"),
                params, agentCallback, 0, contentValues);
    }

    private class PayRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {
            return parseDefault(responseStr);
        }
    }
}
