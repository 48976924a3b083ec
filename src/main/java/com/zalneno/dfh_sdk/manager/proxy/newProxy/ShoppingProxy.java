package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.agent.newAgen.ShoppingAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingCommodityModel;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingPayCommodityModel;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingPayResultModel;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShoppingProxy extends BaseProxy {
    private static ShoppingProxy sInstance;
     private static final String TAG = StringDecryptor.decrypt("");
     private ShoppingAgent mShoppingAgent;

    public static synchronized ShoppingProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShoppingProxy(context);
        }
        return sInstance;
    }

    private ShoppingProxy(Context context) {
        super(context);
        mContext = context;
        if (mShoppingAgent == null) {
            mShoppingAgent = new ShoppingAgent();
        }
    }

    @Override
    protected void initialize() {

    }

    public interface ShoppingCallback{
        void onSuccess(String responseBody);
        void onFailed(int errorCode);
    }
    public interface ShoppingCommodityCallback{
        void onSuccess(List<ShoppingCommodityModel> list);
        void onFailed(int errorCode);
    }
    public interface ShoppingPayCallback{
        void onSuccess(ShoppingPayResultModel model);
        void onFailed(int errorCode);
    }

    public void getCommodityTypeList(final ShoppingProxy.ShoppingCallback cb){
        if (mShoppingAgent == null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if (cb !=null){
                cb.onFailed(702);
            }
            return;
        }
        mShoppingAgent.getCommodityTypeList(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200 && responseBody !=null ){
                   if (cb !=null){
                       cb.onSuccess(responseBody);
                   }
                }else{
                    cb.onFailed(999999);
                }
            }
        });
    }

    public void getCommodityList(final ShoppingProxy.ShoppingCommodityCallback cb, String cId, String cName, String cSortType, String cSortOrder){
        if (mShoppingAgent == null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if (cb !=null){
                cb.onFailed(702);
            }
            return;
        }
        //商品列表数据请求
        HashMap<String,Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""),cId);
        params.put(StringDecryptor.decrypt(""),cName);
        params.put(StringDecryptor.decrypt(""),cSortType);
        params.put(StringDecryptor.decrypt(""),cSortOrder);
        mShoppingAgent.getCommodityList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200 && responseBody !=null){
                    if (cb !=null){
                        try {
                            ArrayList<ShoppingCommodityModel> list = ShoppingCommodityModel.parseList(new JSONArray(responseBody),StringDecryptor.decrypt(""));

                            cb.onSuccess(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    cb.onFailed(999999);
                }
            }
        });
    }

    public void getCommodityDetails(final ShoppingProxy.ShoppingCallback cb,String cId){
        if (mShoppingAgent == null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if (cb !=null){
                cb.onFailed(702);
            }
            return;
        }
        //商品详情请求
        HashMap<String,Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""),cId);
        mShoppingAgent.getCommodityList(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200 && responseBody !=null){
                    if (cb !=null){
                        cb.onSuccess(responseBody);
                    }
                }else{
                    cb.onFailed(999999);
                }
            }
        });

    }

    public void payCommodity(final String orderId, List<ShoppingPayCommodityModel> productList,final ShoppingPayCallback cb){
        if (mShoppingAgent == null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if (cb !=null){
                cb.onFailed(702);
            }
            return;
        }
//        商品支付
        HashMap<String,Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""),orderId);
        params.put(StringDecryptor.decrypt(""),new Gson().toJson(productList));

        ContentValues contentValues = new ContentValues(1);
        contentValues.put(StringDecryptor.decrypt(""),SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));
        mShoppingAgent.payCommodity(params, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int code, String responseBody) {
                if (code == 200 && responseBody !=null){
                    if (cb !=null){
                        cb.onSuccess(new Gson().fromJson(responseBody,ShoppingPayResultModel.class));
                    }
                }else{
                    cb.onFailed(999999);
                }
            }
        },contentValues);
    }

}
