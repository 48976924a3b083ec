package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * @description 推送消息；字段名同 smw.model.PushDetailModel
 */

public class PushMessageModel {

    /**
     * 创建时间
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * 解析 obj 中 key 所指的消息数组
     */
    public static ArrayList<PushMessageModel> parseList(JSONObject obj, String key) throws JSONException {
        ArrayList<PushMessageModel> list = new ArrayList<PushMessageModel>();
        JSONArray array = obj.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            PushMessageModel model = new PushMessageModel();
            model.createTime = item.optString("createTime");
            list.add(model);
        }
        return list;
    }
}
