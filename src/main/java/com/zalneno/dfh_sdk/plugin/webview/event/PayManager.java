package com.zalneno.dfh_sdk.plugin.webview.event;

import android.content.Intent;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.plugin.webview.model.NewPayModel;

import org.json.JSONObject;

public class PayManager  extends BaseActivity {
    CallBackFunction callBackFunction;
    BridgeWebView webView;
    private String jsonData;


    public PayManager(CallBackFunction callBackFunction, BridgeWebView webView, String jsonData) {
        this.callBackFunction = callBackFunction;
        this.webView = webView;
        this.jsonData = jsonData;
    }



    /**
     * 跳转支付接口
     */
    public void toPay() {
        try {
            if (AccountsDbAdapter.getInstance(webView.getContext()).getActiveAccount() == null) {
                Intent intentLogin = new Intent(webView.getContext(), Class.forName(StringDecryptor.decrypt("")));
                webView.getContext().startActivity(intentLogin);
                return;
            }
            Intent intent = new Intent(webView.getContext(), Class.forName(StringDecryptor.decrypt("")));
            NewPayModel data = parseNewPayModel(new JSONObject(jsonData));
            intent.putExtra(StringDecryptor.decrypt(""), data);
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final NewPayModel parseNewPayModel(JSONObject jsonObject) {
        String order_no = jsonObject.optString(StringDecryptor.decrypt(""));
        String order_title = jsonObject.optString(StringDecryptor.decrypt(""));
        String order_amt = jsonObject.optString(StringDecryptor.decrypt(""));
        String order_time = jsonObject.optString(StringDecryptor.decrypt(""));
        String pay_token = jsonObject.optString(StringDecryptor.decrypt(""));
        return new NewPayModel(order_no, order_title, order_amt, order_time, pay_token);
    }

    @Override
    protected String statisticalPageName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

}
