package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class ShoppingAgent extends BaseAgent {

    private String shoppingUrl = "";

    public ShoppingAgent() {

        mRestCreator = new ShoppingRestCreator();

        shoppingUrl = CityConfig.getShoppingUrl();
    }

    public void getCommodityTypeList(final AgentCallback agentCallback) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), null,
                agentCallback, 2, null);
    }

    public void getCommodityList(HashMap<String, Object> params, final AgentCallback agentCallback) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, null);
    }

    public void getCommodityDetails(HashMap<String, Object> params, final AgentCallback agentCallback) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, null);
    }

    public void collectionCommodity(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void getCommodityCollectionList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void evaluateCommodity(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void addCommodity(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void delCommodity(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void getCommodityCarList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void delCommodityCar(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void addCommodityCar(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void updateCommodityCar(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void payCommodity(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void getLogisticsList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    public void refundCommodity(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {

        sendPostRequest(
                shoppingUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }


    private class ShoppingRestCreator extends RestCreator {

        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {

            return parseDefault(responseStr);
        }
    }
}
