package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdAgent extends BaseAgent {
    private String thirdUrl = "";

    public ThirdAgent(){
        super();
        mRestCreator = new ThirdRestCreator();
        thirdUrl = CityConfig.getThirdUrl();
    }

    public void getSign(HashMap<String, Object> params, AgentCallback thirdHelpCallback, ContentValues contentValues){
        sendPostRequest(thirdUrl + StringDecryptor.decrypt(""), params, thirdHelpCallback, 2, contentValues);
    }

    public void getServiceSetInfo(HashMap<String, Object> params, AgentCallback thirdHelpCallback, ContentValues contentValues){
        sendPostRequest(thirdUrl + StringDecryptor.decrypt(""), params, thirdHelpCallback, 2, contentValues);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(HashMap<String, Object> params, AgentCallback thirdHelpCallback, ContentValues contentValues){
        sendPostRequest(thirdUrl + StringDecryptor.decrypt(""), params, thirdHelpCallback, 26, contentValues);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(HashMap<String, Object> params, AgentCallback thirdHelpCallback, ContentValues contentValues){
        sendPostRequest(thirdUrl + StringDecryptor.decrypt(""), params, thirdHelpCallback, 26, contentValues);
    }

    private class ThirdRestCreator extends RestCreator{
        protected ThirdRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int restAction) {
            return parseDefault(responseStr);
        }
    }

}
