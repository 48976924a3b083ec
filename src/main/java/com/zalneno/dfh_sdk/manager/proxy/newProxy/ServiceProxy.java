package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.agent.newAgen.ServiceAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseProxy;

public class ServiceProxy extends BaseProxy {
    private static ServiceProxy sInstance;
    private static final String TAG = StringDecryptor.decrypt("");
    private ServiceAgent mServiceAgent;

    public static synchronized ServiceProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ServiceProxy(context);
        }
        return sInstance;
    }

    private ServiceProxy(Context context) {
        super(context);
        mContext = context;
        if (mServiceAgent == null) {
            mServiceAgent = new ServiceAgent();
        }
    }

    @Override
    protected void initialize() {

    }

    public interface ServiceCallback{
        void onSuccess(String responseBody);
        void onFailed(int errorCode);
    }
}
