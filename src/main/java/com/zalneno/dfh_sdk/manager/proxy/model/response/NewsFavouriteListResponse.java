package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class NewsFavouriteListResponse implements Serializable {

    /**
     * 解析服务端返回的列表(JSON数组), 无法解析时返回null
     */
    public static List<NewsFavouriteListResponse> parseList(String result) {
        try {
            return new Gson().fromJson(result, new TypeToken<List<NewsFavouriteListResponse>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
