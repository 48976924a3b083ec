package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class NewsTagListResponse implements Serializable {

    /**
     * 解析服务端返回的列表(JSON数组), 无法解析时返回null
     */
    public static List<NewsTagListResponse> parseList(String result) {
        try {
            return new Gson().fromJson(result, new TypeToken<List<NewsTagListResponse>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
