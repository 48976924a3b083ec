package com.zalneno.dfh_sdk.template.T009.ui.adapter;

import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.template.T009.model.T009QuestionThreadModel;

import java.util.List;

import org.json.JSONObject;

class T009QuestionListCallback implements QuestionProxy.QuestionListCallback {
    int position;
    T009ActiveAdapter adapter;

    @Override
    public void onSuccess(int totalPages, int totalNumber, JSONObject jsonObject) {
        List<T009QuestionThreadModel> modes = adapter.parseQuestionThreads(jsonObject);
        if (modes != null) {
            adapter.onLoadResult(2, modes.size() > 0, modes, position);
        } else {
            adapter.onLoadResult(2, false, null, position);
        }
    }

    @Override
    public void onFailed(int erroCode) {
        adapter.onLoadResult(2, false, null, position);
    }
}
