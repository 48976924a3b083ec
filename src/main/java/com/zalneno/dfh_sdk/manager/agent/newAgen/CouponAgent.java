package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class CouponAgent extends BaseAgent {
    private String couponUrl = "";

    public CouponAgent() {
        mRestCreator = new CouponRestCreator();
        couponUrl = CityConfig.getCouponUrl();
    }

    public void getCouponList(HashMap<String, Object> params,
                              final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(couponUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 26, contentValues);
    }

    public void deleteCoupon(HashMap<String, Object> params,
                             final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(couponUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 26, contentValues);
    }

    private class CouponRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {
            return parseDefault(responseStr);
        }
    }
}
