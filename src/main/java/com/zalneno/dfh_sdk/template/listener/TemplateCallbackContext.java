package com.zalneno.dfh_sdk.template.listener;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;

/**
 * 进行模板注册未响应监听的Callback的保存类
 */
public class TemplateCallbackContext<D,T> {
    private D data;
    private T listener;
    private String callbackId;
    private boolean finished;
    private int threadDepth;
    private static final String callbackKey = StringDecryptor.decrypt("");

    public TemplateCallbackContext(String callbackId, D data, T listener) {
        this.callbackId = callbackId;
        this.data = data;
        this.listener = listener;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isChangingThreads() {
        return threadDepth > 0;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void handleClickedListener(){
        if(listener != null){
            ((TemplateOnClickListener)listener).handleClickedListener((GroupResponse) data);
        }
    }

}
