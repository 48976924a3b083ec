package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

public class NewsDetailResponse implements Serializable {

    /**
     * 解析服务端返回的新闻详情(JSON对象), 无法解析时返回null
     */
    public static NewsDetailResponse parseList(String result) {
        try {
            return new Gson().fromJson(result, NewsDetailResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
