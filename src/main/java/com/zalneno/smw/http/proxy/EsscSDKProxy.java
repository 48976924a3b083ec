/*
 * Provides one shared proxy that builds a two-field form and sends it through its agent. The
 * agent's reply is reposted to the handler's thread before the callback runs. A 200 status with a
 * non-empty body goes to onSuccess; any other outcome goes to onFailure with the status as its
 * code.
 */
package com.zalneno.smw.http.proxy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.smw.http.agent.EsscSDKAgent;
import com.zalneno.smw.http.callback.ICallBack;

import java.util.HashMap;

public class EsscSDKProxy extends BaseProxy {

    private static final String TAG = "EsscSDKProxy";

    private static EsscSDKProxy sInstance;

    /**
     * The no-argument constructor binds to the looper of the thread that first builds the proxy,
     * so that thread must have a looper, and every result is delivered there.
     */
    private Handler mHandler = new Handler();

    private EsscSDKProxy(Context context) {
        super(context);
        mContext = context;
        if (mEsscSDKAgent == null) {
            mEsscSDKAgent = new EsscSDKAgent();
        }
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized EsscSDKProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EsscSDKProxy(context);
        }
        return sInstance;
    }

    /**
     * EsscSDKAgent是具体发请求的类，如果有多个请求可以在这里定义多个Agent
     */
    private EsscSDKAgent mEsscSDKAgent;

    @Override
    protected void initialize() {

    }

    /**
     * Requests a signature string; the result or the failure is delivered to cb through mHandler.
     */
    public void sign(String aac003Value, String aac002Value, final ICallBack cb) {
        if (mEsscSDKAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                // Code 702 is reported synchronously on the caller's thread, unlike the results
                // posted through mHandler below.
                cb.onFailure(Integer.toString(702), "ProfileAgent is null");
            }
            return;
        }
        HashMap<String,Object> form = new HashMap<>();
        form.put("aac003",aac003Value);
        form.put("aac002",aac002Value);
        mEsscSDKAgent.sign(form, new BaseAgent.AgentStringCallback() {
            @Override
            public void onObjectReceived(final int status, final String resp) {
                // Whatever thread the agent replies on, the callback runs on the handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cb != null) {
                            if (status == 200 && !TextUtils.isEmpty(resp)) {
                                cb.onSuccess(resp);
                            } else {
                                // Failures carry a null message; the status is passed as its
                                // decimal string, for example 404 becomes "404".
                                cb.onFailure(Integer.toString(status), null);
                            }
                        }
                    }
                });
            }
        });
    }
}
