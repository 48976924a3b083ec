/*
 * Requests weather and shopping data by POST through the inherited sendPostRequest, all tagged
 * GET_WEATHER_MESSAGE. The three weather calls append a service code to ServerConfig's weather
 * base URL and send a fresh header set holding version 1.0. getShoppingInfo posts to the shopping
 * URL as-is, with no headers. Responses are parsed by parseDefault through the installed creator,
 * whatever the type.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.util.Log;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class PublicServiceAgent extends BaseAgent {

    //逻辑标识----->底层发起require

    /**
     * 获取天气信息
     */
    public final static int GET_WEATHER_MESSAGE = 1;

    public PublicServiceAgent() {
        mRestCreator = new PublicServiceRestCreator();
    }

    /**
     * Ignores parseType, so sharing one type constant across all calls does not change how
     * responses are parsed here.
     */
    private class PublicServiceRestCreator extends RestCreator {

        protected PublicServiceRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int parseType) {
            return parseDefault(responseStr);
        }

    }
    
    

    /**
     * 获取天气
     *
     * @param callback
     */
    public void getWeatherInfo(HashMap<String, Object> params, AgentCallback callback) {
        Log.d("BaseAgent", "vertifyUserLoginInfo.");
        String url = ServerConfig.getWeatherUrl() + "CW0002";
        // Built per call, so each request carries only the version header.
        ContentValues headParams = new ContentValues();
        headParams.put("version", "1.0");
        super.sendPostRequest(url, params, callback, GET_WEATHER_MESSAGE, headParams);
    }

    /**
     *
     * 获取5天天气
     * @param params
     * @param callback
     */
    public void getFiveDaysWeatherInfos(HashMap<String, Object> params, AgentCallback callback) {
        String url = ServerConfig.getWeatherUrl() + "CW0001";
        ContentValues headParams = new ContentValues(1);
        headParams.put("version", "1.0");
        super.sendPostRequest(url, params, callback, GET_WEATHER_MESSAGE, headParams);
    }



    /**
     * 获取实时天气
     */
    public void getCurrentWeather(HashMap<String, Object> params, AgentCallback callback) {
        String url = ServerConfig.getWeatherUrl() + "CW0003";
        ContentValues headParams = new ContentValues(1);
        headParams.put("version", "1.0");
        super.sendPostRequest(url, params, callback, GET_WEATHER_MESSAGE, headParams);
    }

    public void getShoppingInfo(HashMap<String, Object> params, AgentCallback callback) {
        String url = ServerConfig.getShoppingUrl();
        // Passes null headers, so unlike the weather calls this method adds no version header.
        super.sendPostRequest(url, params, callback, GET_WEATHER_MESSAGE, null);
    }

}
