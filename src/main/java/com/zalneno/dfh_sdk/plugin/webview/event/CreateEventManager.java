package com.zalneno.dfh_sdk.plugin.webview.event;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateEventManager extends BaseActivity{
   CallBackFunction callBackFunction;
   BridgeWebView webView;
    private String jsonData;

    public CreateEventManager(CallBackFunction callBackFunction, BridgeWebView webView, String jsonData){
        this.callBackFunction=callBackFunction;
        this.webView=webView;
        this.jsonData=jsonData;
    }

    public  void getAnaly(){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String categoryId = jsonObject.optString(StringDecryptor.decrypt(""));
            String categoryName=jsonObject.optString(StringDecryptor.decrypt(""));
            String action=jsonObject.optString(StringDecryptor.decrypt(""));
            String label=jsonObject.optString(StringDecryptor.decrypt(""));
            String extra=jsonObject.optString(StringDecryptor.decrypt(""));
            UserModel activeAccount = AccountsDbAdapter.getInstance(webView.getContext()).getActiveAccount();
            String userId = "";
            if(activeAccount!=null){
                userId = activeAccount.getmUserid();
            }
            String cityCode = SpUtils.getStringToSp(webView.getContext(), StringDecryptor.decrypt(""));
            StatisticManager.getInstance().reportOrder(webView.getContext(), action, cityCode, label, categoryId, categoryName, extra, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
