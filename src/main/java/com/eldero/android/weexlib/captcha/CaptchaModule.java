/*
 * Gives Weex pages two captcha functions: one renders a captcha image of a requested size as a
 * Base64 string, the other shows a captcha dialog. Both report through a shared helper that wraps
 * the result with ElderoCallback.success.
 */
package com.eldero.android.weexlib.captcha;

import com.eldero.android.complat.utils.CaptchaUtils;
import com.eldero.android.complat.widget.dialog.JmCaptchaDialog;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaModule extends WXModule {

    @JSMethod
    public void generateCaptchaWithSize(String data, JSCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing width or height becomes 0 through optInt.
            int width = jsonObject.optInt("width");
            int height = jsonObject.optInt("height");
            String captcha = CaptchaUtils.getInstance().bitmapToBase64(width, height);
            // The Base64 string is the data, and the message is left empty.
            success(captcha, "", callback);
        } catch (JSONException e) {
            // For invalid JSON the error is only printed, so the page's callback is never called.
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showCaptcha(JSCallback callback) {
        // Without a context no dialog can be built, and the callback is left uncalled.
        if (mWXSDKInstance.getContext() == null) {
            return;
        }

        new JmCaptchaDialog.Builder(mWXSDKInstance.getContext()).setPositiveButton(() ->
                success("", "验证成功", callback)).create().show();
    }

    /**
     * A null callback is allowed and is simply skipped.
     */
    private void success(Object data, String msg, JSCallback callback) {
        if (callback != null)
            callback.invoke(ElderoCallback.success(data, msg));

    }


}
