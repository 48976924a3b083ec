package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class InformationAgent extends BaseAgent {
    private String informationUrl = "";

    public InformationAgent() {
        mRestCreator = new InformationRestCreator();
        informationUrl = CityConfig.getInformationUrl();
    }

    /**
     * 获取热门标签列表
     */
    public void getTagList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(informationUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 2, contentValues);
    }

    /**
     * 搜索资讯查询
     */
    public void searchNewsList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(informationUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 2, contentValues);
    }

    /**
     * 获取资讯列表
     */
    public void getNewsList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        String url = informationUrl + StringDecryptor.decrypt("");
        if (CityConfig.CITYLIST.WEIHAI.equals(CityConfig.getCurrentCity())) {
            url = informationUrl;
        }
        sendPostRequest(url, params, agentCallback, 2, contentValues);
    }

    /**
     * 点赞
     */
    public void praise(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(informationUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 2, contentValues);
    }

    /**
     * 收藏
     */
    public void favourite(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(informationUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 2, contentValues);
    }

    /**
     * 收藏列表
     */
    public void getFavouriteList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(informationUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 2, contentValues);
    }

    /**
     * 新闻频道列表
     */
    public void getNewsChannelList(HashMap<String, Object> params,
                                   final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(informationUrl + StringDecryptor.decrypt(""),
                params, agentCallback, 2, contentValues);

    }

    /**
     * 获取新闻详细信息
     */
    public void getNewsDetail(HashMap<String, Object> params,
                              final AgentCallback agentCallback) {
        sendPostRequest(informationUrl + StringDecryptor.decrypt(""),
                params, agentCallback,
                2, null);

    }

    private class InformationRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {
            return parseDefault(responseStr);
        }
    }
}
