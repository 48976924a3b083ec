package com.eldero.android.weexlib.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.widget.qrcode.activity.CaptureActivity;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 二维码扫描：打开扫码页，扫到的内容交回页面
 */
public class QRCodeModule extends WXModule {

    public static final int REQUEST_SCAN = 1133;

    /**
     * Only the latest scan's callback is answered.
     */
    private JSCallback mCallback;

    @JSMethod
    public void scan(JSCallback callback) {
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            if (callback != null) {
                callback.invoke(ElderoCallback.error("无法打开扫码页"));
            }
            return;
        }
        mCallback = callback;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN || mCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            mCallback.invoke(ElderoCallback.success(data.getStringExtra(CaptureActivity.RESULT), "扫描成功"));
        } else {
            mCallback.invoke(ElderoCallback.error("已取消扫描"));
        }
        mCallback = null;
    }
}
