package com.eldero.android.weexlib.pay;

import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付服务：用页面给的预支付单拉起微信支付
 */
public class PayModule extends WXModule {

    /**
     * {"appid","partnerid","prepayid","package","noncestr","timestamp","sign"}
     */
    @JSMethod
    public void wechatPay(String params, JSCallback callback) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(params);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            error("参数有误", callback);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), req.appId);
        api.registerApp(req.appId);
        if (api.sendReq(req)) {
            if (callback != null) {
                callback.invoke(ElderoCallback.success("已发起支付"));
            }
        } else {
            error("支付未能发起", callback);
        }
    }

    private void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ElderoCallback.error(msg));
        }
    }
}
