/*
 * Lets Weex pages open the phone dialer, an SMS composer or a mail composer for an address passed
 * as JSON. Each method parses its parameter, trims the field and starts an activity from the
 * page's context cast to Activity. The intents themselves come from IntentUtils.
 */
package com.eldero.android.weexlib.communication;

import android.app.Activity;
import android.widget.Toast;

import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationModule extends WXModule {

    @JSMethod
    public void call(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // getString throws when phone is missing, so the dialer is not opened in that case.
            // Spaces around the number are trimmed.
            String phone = jsonObject.getString("phone").trim();
            Activity context = (Activity) mWXSDKInstance.getContext();
            context.startActivity(IntentUtils.getDialIntent(phone));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void sendSMS(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String phone = jsonObject.getString("phone").trim();
            Activity context = (Activity) mWXSDKInstance.getContext();
            // As with call, a missing phone field stops before any activity starts.
            context.startActivity(IntentUtils.getSendSmsIntent(phone));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void sendEmail(String params) {
        // Starts empty, so a parse failure leaves it empty and the mail step below is skipped.
        String to = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            to = jsonObject.getString("to").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(to)) {
            Activity context = (Activity) mWXSDKInstance.getContext();
            // Only the mail launch is guarded, so when no app can handle the intent the user gets
            // a toast instead of a crash.
            try {
                context.startActivity(IntentUtils.getSendMailIntent(to));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
