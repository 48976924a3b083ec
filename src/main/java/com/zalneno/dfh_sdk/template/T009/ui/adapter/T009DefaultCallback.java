package com.zalneno.dfh_sdk.template.T009.ui.adapter;

import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.template.T009.model.T009QuestionThreadModel;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class T009DefaultCallback implements BaseProxy.DefaultRequestCallback {
    T009ActiveAdapter adapter;
    int position;
    String cacheKey;

    @Override
    public void onSuccess(String responseStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(responseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SpUtils.putValueToSp(adapter.context, cacheKey, responseStr);

        List<T009QuestionThreadModel> modes = adapter.parseQuestionThreads(json);
        adapter.onLoadResult(2, modes != null, modes, position);
    }

    @Override
    public void onFail(String exceptionType, String alertInfo) {
        adapter.onLoadResult(2, false, null, position);
    }
}
