package com.eldero.android.weexlib.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.util.CommonUtils;
import com.eldero.android.utils.Constant;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Base activity that hosts one Weex instance, forwards the activity lifecycle and permission or
 * activity results to it, and reloads the page on debug broadcasts (the activity form of
 * AbsWeexFragment).
 */
public abstract class AbsWeexActivity extends AppCompatActivity implements IWXRenderListener {

    private static final String TAG = "AbsWeexActivity";
    private String mUrl;
    protected WXSDKInstance mInstance;
    protected ViewGroup mContainer;
    protected BroadcastReceiver mBroadcastReceiver;
    protected Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createWeexInstance();
        mInstance.onActivityCreate();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                createWeexInstance();
                renderPage();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        filter.addAction("js_framework_reload");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, filter);
    }

    protected void destoryWeexInstance() {
        if (null != mInstance) {
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    protected void createWeexInstance() {
        destoryWeexInstance();
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
    }

    protected void renderPageByURL(String url) {
        CommonUtils.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> param = new HashMap<>();
        param.put("bundleUrl", url);
        param.put("statusBarHeight", DensityUtils.px2wp(BarUtils.getStatusBarHeight()));
        param.put("offlineUrl", Constant.WEEX_BUNDLE_URL);
        param.put("INTERFACE_GATEWAY", Constant.JIS_HTTP_URL);
        param.put("APP_MARK", Constant.APPMARK);
        param.put("APP_WORD", Constant.APPWORD);
        mInstance.renderByUrl(TAG, url, param, null, WXRenderStrategy.APPEND_ASYNC);
    }

    public String getUrl() {
        return mUrl;
    }

    public void loadUrl(String url) {
        mUrl = url;
        renderPage();
    }

    protected void renderPage() {
        preRenderPage();
        renderPageByURL(mUrl);
        postRenderPage();
    }

    protected void preRenderPage() {
    }

    protected void postRenderPage() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mInstance != null) mInstance.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInstance != null) mInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInstance != null) mInstance.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInstance != null) mInstance.onActivityStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance != null) mInstance.onActivityDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        destoryWeexInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mInstance != null) mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance != null) mInstance.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }
}
