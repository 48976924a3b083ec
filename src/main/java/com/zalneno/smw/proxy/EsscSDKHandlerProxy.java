/*
 * Launches the social-security card SDK for the active account. It needs both a stored user and a
 * non-empty access ticket. The user's ID card number and name are signed asynchronously by
 * EsscSignUtil. On success, the signed string becomes the query of the SDK's main URL.
 */
package com.zalneno.smw.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.plugin.webview.IEsscSDKHandlerProxy;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.util.EsscSignUtil;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

public class EsscSDKHandlerProxy implements IEsscSDKHandlerProxy {
    @Override
    public void startSocialSecurity(final Activity activity, String data, CallBackFunction function) {
        if (activity != null) {
            // If there is no active account or no saved ticket, nothing is signed and the page's
            // callback is not invoked.
            UserModel user = AccountsDbAdapter.getInstance(activity).getActiveAccount();
            String token = SpUtils.getStringToSp(activity, CachConstants.CURRENT_ACCESS_TICKET);
            if (user != null && !TextUtils.isEmpty(token)) {
                String userName = user.getmName();
                String identityId = user.getmIdCardCode();
                EsscSignUtil.sign(identityId, userName, new BaseAgent.AgentStringCallback() {
                    @Override
                    public void onObjectReceived(int i, String o) {
                        // Code 0 with a signed result starts the SDK; any other answer is a failed
                        // signing, and its text goes back to the page instead.
                        if (i == 0 && !TextUtils.isEmpty(o)) {
                            // The URL is the main URL, a question mark, then the signed string
                            // exactly as received, with no further encoding.
                            EsscSDK.getInstance().startSdk(activity, Biap.getInstance().getMainUrl() + "?" + o, null);
                        } else {
                            function.onCallBack(o);
                        }
                    }
                });
            }
        }
    }
}
