package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.agent.newAgen.UserAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;

public class UserProxy extends BaseProxy {
    private static UserProxy sInstance;
    private static final String TAG = StringDecryptor.decrypt("");
    private UserAgent mUserAgent;

    public interface UserProxyCallback{
        void onSuccess();
        void onSuccess(Object obj);
        void onFailed(int code , String msg);
        void onFailed(String errorCode, String errorMsg);
    }

    public static synchronized UserProxy getInstance(Context context){
        if (sInstance == null){
            sInstance = new UserProxy(context);
        }
        return sInstance;
    }
    /**
     * 构造函数。
     *
     * @param context 应用上下文
     */
    private UserProxy(Context context) {
        super(context);
        mContext = context;
        if (mUserAgent == null) {
            mUserAgent = new UserAgent();
        }
    }

    @Override
    protected void initialize() {

    }
}
