package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * @description 推送消息：服务端消息列表的一项；字段名同 smw.model.PushDetailModel
 */

public class PushMessageModel extends MessageModel {

    /**
     * 解析 obj 中 key 所指的消息数组
     */
    public static ArrayList<PushMessageModel> parseList(JSONObject obj, String key) throws JSONException {
        ArrayList<PushMessageModel> list = new ArrayList<PushMessageModel>();
        JSONArray array = obj.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            PushMessageModel model = new PushMessageModel();
            model.setPushId(item.optString("id"));
            model.setSenderId(item.optString("senderId"));
            model.setUserId(item.optString("userId"));
            model.setMsgSender(item.optString("msgSender"));
            model.setMsgType(item.optString("msgType"));
            model.setTitle(item.optString("title"));
            model.setIcon(item.optString("icon"));
            model.setUrl(item.optString("url"));
            model.setMsg(item.optString("msg"));
            model.setCreateTime(item.optString("createTime"));
            model.setIsTaskbar(item.optString("isTaskbar"));
            model.setObligate(item.optString("obligate"));
            list.add(model);
        }
        return list;
    }
}
