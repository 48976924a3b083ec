package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.newAgen.PointAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseProxy;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpStatusModel;
import com.google.gson.Gson;

import java.util.HashMap;

public class PointProxy extends BaseProxy {
    private static final String TAG = StringDecryptor.decrypt("");
    private static PointProxy sInstance;
    private PointAgent mPointAgent;

    public static synchronized PointProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PointProxy(context);
        }
        return sInstance;
    }

    private PointProxy(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        if (mPointAgent == null) {
            mPointAgent = new PointAgent();
        }
    }

    @Override
    protected void initialize() {

    }

   /** A failed request answers with the server's error, or 702 when the body holds none. */
   private static void reportFailure(String responseBody, PointsCallback cb){
       try{
           HttpStatusModel httpStatusModel= new Gson().fromJson(responseBody,HttpStatusModel.class);
           if (httpStatusModel != null && cb !=null){
               cb.onFailed(httpStatusModel.error,httpStatusModel.message);
           }else if (cb != null){
               cb.onFailed(Integer.toString(702),StringDecryptor.decrypt(""));
           }
       }catch (Exception e){
           cb.onFailed(Integer.toString(702),StringDecryptor.decrypt(""));
       }
   }

    public interface PointsCallback{
        void onSuccess(String responseBody);
        void onFailed(String errorCode,String errorMsg);
    }

   public void getPointBySiteid(final PointsCallback cb){
       if (mPointAgent == null){
           LogUtil.logD(TAG,StringDecryptor.decrypt(""));
           if (cb != null){
               cb.onFailed(Integer.toString(702),StringDecryptor.decrypt(""));
           }
           return;
       }

       HashMap<String,Object> params = new HashMap<>();
       params.put(StringDecryptor.decrypt(""),CityConfig.getCityCode());

       ContentValues contentValues = new ContentValues(1);
       contentValues.put(StringDecryptor.decrypt(""),SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));

       mPointAgent.getPointBySiteid(params, new BaseAgent.AgentCallback() {
           @Override
           public void onObjectReceived(int code, String responseBody) {

               if (code ==200 && responseBody !=null){
                   if (cb !=null){
                       cb.onSuccess(responseBody);
                   }
               }else{
                   reportFailure(responseBody, cb);
               }
           }

       },contentValues);
   }

   public void productPoint(String pointCode, final PointsCallback cb){
       if (cb == null){
           LogUtil.logD(TAG,StringDecryptor.decrypt(""));
           return;
       }
       if (mPointAgent == null){
           LogUtil.logD(TAG,StringDecryptor.decrypt(""));
           cb.onFailed(Integer.toString(702),StringDecryptor.decrypt(""));
           return;
       }

       HashMap<String,Object> params = new HashMap<>();
       params.put(StringDecryptor.decrypt(""),pointCode);
       params.put(StringDecryptor.decrypt(""),CityConfig.getCityCode());

       ContentValues contentValues = new ContentValues(1);
       contentValues.put(StringDecryptor.decrypt(""),SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));

       mPointAgent.productPoint(params, new BaseAgent.AgentCallback() {
           @Override
           public void onObjectReceived(int code, String responseBody) {
               if (code == 200 && responseBody != null){
                   cb.onSuccess(responseBody);
               }else{
                   reportFailure(responseBody, cb);
               }
           }
       },contentValues);
   }

   public void getCityPointsList(final PointsCallback cb){
       if (cb == null){
           LogUtil.logD(TAG,StringDecryptor.decrypt(""));
           return;
       }
       if (mPointAgent == null){
           LogUtil.logD(TAG,StringDecryptor.decrypt(""));
           cb.onFailed(Integer.toString(702),StringDecryptor.decrypt(""));
           return;
       }

       HashMap<String,Object> params = new HashMap<>();
       params.put(StringDecryptor.decrypt(""),CityConfig.getCityCode());

       ContentValues contentValues = new ContentValues(1);
       contentValues.put(StringDecryptor.decrypt(""),SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));

       mPointAgent.getCityPointsList(params, new BaseAgent.AgentCallback() {
           @Override
           public void onObjectReceived(int code, String responseBody) {
               if (code==200 && responseBody != null){
                   cb.onSuccess(responseBody);
               }else{
                   reportFailure(responseBody, cb);
               }

           }
       },contentValues);
   }

   public void getPointDetail(int page, int pageSize, String city, final PointsCallback cb){
       if (cb == null){
           LogUtil.logD(TAG,StringDecryptor.decrypt(""));
           return;
       }
       if (mPointAgent == null){
           LogUtil.logD(TAG,StringDecryptor.decrypt(""));
           cb.onFailed(Integer.toString(702),StringDecryptor.decrypt(""));
           return;
       }

       HashMap<String,Object> params = new HashMap<>(4);
       params.put(StringDecryptor.decrypt(""),CityConfig.getCityCode());
       params.put(StringDecryptor.decrypt(""),Integer.toString(page));
       params.put(StringDecryptor.decrypt(""),Integer.toString(pageSize));
       params.put(StringDecryptor.decrypt(""),city);

       ContentValues contentValues = new ContentValues(1);
       contentValues.put(StringDecryptor.decrypt(""),SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));

       mPointAgent.getPointDetail(params, new BaseAgent.AgentCallback() {
           @Override
           public void onObjectReceived(int code, String responseBody) {
               if (code == 200 && responseBody != null){
                   cb.onSuccess(responseBody);
               }else{
                   reportFailure(responseBody, cb);
               }
           }
       },contentValues);
   }

   public void getPointStatus(String businessOrderNo,final PointsCallback cb){
        if (cb == null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            return;
        }
        if (mPointAgent == null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            cb.onFailed(Integer.toString(702),StringDecryptor.decrypt(""));
            return;
        }

       HashMap<String,Object> params = new HashMap<>(4);
       params.put(StringDecryptor.decrypt(""),businessOrderNo);
       params.put(StringDecryptor.decrypt(""), SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));
       params.put(StringDecryptor.decrypt(""),CityConfig.getCityCode());

       ContentValues contentValues = new ContentValues(1);
       contentValues.put(StringDecryptor.decrypt(""),SpUtils.getStringToSp(mContext,StringDecryptor.decrypt("")));

       mPointAgent.getPointStatus(params, new BaseAgent.AgentCallback() {
           @Override
           public void onObjectReceived(int code, String responseBody) {
               if (code == 200 && responseBody != null){
                   cb.onSuccess(responseBody);
               }else{
                   reportFailure(responseBody, cb);
               }
           }
       },contentValues);
   }

}
