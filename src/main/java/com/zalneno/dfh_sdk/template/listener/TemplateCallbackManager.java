package com.zalneno.dfh_sdk.template.listener;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.util.HashMap;

/**
 * 未响应监听的Callback的管理保存类
 */
public class TemplateCallbackManager {
    private static TemplateCallbackManager instance;
    private final HashMap<String, TemplateCallbackContext> callbacks = new HashMap<String, TemplateCallbackContext>();
    public static final String LOGIN_CALLBACK_KEY = StringDecryptor.decrypt("");

    public static synchronized TemplateCallbackManager getInstance(){
        if(instance == null){
            instance = new TemplateCallbackManager();
        }
        return instance;
    }

    public synchronized TemplateCallbackContext retriveCallback(String callbackKey){
        if(callbackKey == null){
            return null;
        }
        return callbacks.remove(callbackKey);
    }

    public synchronized String saveCallbackContext(TemplateCallbackContext context){
        String callbackKey = Long.toHexString(System.currentTimeMillis() + (long)(Math.random() * 10000));
        callbacks.put(callbackKey, context);
        return callbackKey;
    }

}
