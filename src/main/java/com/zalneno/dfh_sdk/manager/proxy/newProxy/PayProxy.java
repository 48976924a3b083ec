package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.agent.newAgen.PayAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpStatusModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;

/**
 *  支付相关业务逻辑层
 */
public class PayProxy extends BaseProxy {
    private static final String TAG = StringDecryptor.decrypt("");
    private static PayProxy sInstance;
    private PayAgent mPayAgent;
    public static synchronized PayProxy getInstance(Context mContext){
        if(sInstance==null){
            sInstance = new PayProxy(mContext);
        }
        return sInstance;
    }
    private PayProxy (Context context){
        super(context);
        mContext = context;
        if(mPayAgent ==null){
            mPayAgent = new PayAgent();
        }
    }
    @Override
    protected void initialize() {

    }

    /**
     * 用户发起支付时调用
     * @param token 请求头中携带的令牌
     * @param cb 结果回调
     */
      public void getPayCharge(String outTradeNo,String totalFee,String extend,String token,final PayCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
          map.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        map.put(StringDecryptor.decrypt(""),outTradeNo);
        map.put(StringDecryptor.decrypt(""),totalFee);
        map.put(StringDecryptor.decrypt(""),extend);
        map.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
      
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""), token);

        mPayAgent.getPayCharge(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if(status==200&&responseStr!=null){
                    if(cb!=null){
                        cb.onSuccess(responseStr);
                    }
                }else{
                    reportFailure(status, responseStr, cb);
                }
            }
        },values);
    }

    /**
     * 第三方支付下单
     * @param extend 未使用
     * @param token 请求头中携带的令牌
     * @param cb 结果回调
     */
      public void thirdpayCharge(String requestAmount,String productName,String outTradeNo,String extend,String token,final PayCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        String requestType = StringDecryptor.decrypt("");
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),requestAmount);
        map.put(StringDecryptor.decrypt(""),productName);
        map.put(StringDecryptor.decrypt(""),outTradeNo);
        map.put(StringDecryptor.decrypt(""),requestType);

        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""), token);

        mPayAgent.thirdpayCharge(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if(status==200&&responseStr!=null){
                    if(cb!=null){
                        cb.onSuccess(responseStr);
                    }
                }else{
                    reportFailure(status, responseStr, cb);
                }
            }
        },values);
    }

    /**
     * 通知支付宝支付结果
     * @param token 请求头中携带的令牌
     * @param cb 结果回调
     */
      public void alipayNotify(String id,String payResult,String token,final PayCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),id);
        map.put(StringDecryptor.decrypt(""),payResult);

        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""), token);

        mPayAgent.alipayNotify(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if(status==200&&responseStr!=null){
                    if(cb!=null){
                        cb.onSuccess(responseStr);
                    }
                }else{
                    reportFailure(status, responseStr, cb);
                }
            }
        },values);
    }

    /**
     * 通知微信支付结果
     * @param token 请求头中携带的令牌
     * @param cb 结果回调
     */
    public void weixinNotify(String id,String token,final PayCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),id);

        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""), token);

        mPayAgent.weixinNotify(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if(status==200&&responseStr!=null){
                    if(cb!=null){
                        cb.onSuccess(responseStr);
                    }
                }else{
                    reportFailure(status, responseStr, cb);
                }
            }
        },values);
    }

    public void findPassword(String userId,String phone,String gtId,String appspecer,final WithDrawCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),userId);
        map.put(StringDecryptor.decrypt(""),phone);
        map.put(StringDecryptor.decrypt(""),gtId);
        map.put(StringDecryptor.decrypt(""),appspecer);

        String token = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""),token);

       mPayAgent.findPayPWrod(map, new BaseAgent.AgentCallback() {
           @Override
           public void onObjectReceived(int status, String responseStr) {
               if (status == 200 && responseStr != null) {
                   if (cb != null) {
                       cb.onSuccess(responseStr);
                   }
               } else {
                   if (cb != null) {
                       cb.onFailed(responseStr);
                   }
           }
           }
       },values);
    }

    public void cherkDetial(String userInfoId,String phone,String startDate,String endDate,final WithDrawCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),userInfoId);
        map.put(StringDecryptor.decrypt(""),phone);
        map.put(StringDecryptor.decrypt(""),startDate);
        map.put(StringDecryptor.decrypt(""),endDate);

        String token = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""),token);

        mPayAgent.cherkDetail(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if (status == 200 && responseStr != null) {
                    if (cb != null) {
                        cb.onSuccess(responseStr);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(responseStr);
                    }
                }
            }
        },values);
    }

    public void sendWithDraw(String userId,String userInfoId,String mainId,String appspecer,String reqTime,final WithDrawCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),userId);
        map.put(StringDecryptor.decrypt(""),userInfoId);
        map.put(StringDecryptor.decrypt(""),mainId);
        map.put(StringDecryptor.decrypt(""),appspecer);
        map.put(StringDecryptor.decrypt(""),reqTime);

        String token = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""),token);

        mPayAgent.sendWithDrawAmount(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if (status == 200 && responseStr != null) {
                    if (cb != null) {
                        cb.onSuccess(responseStr);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(responseStr);
                    }
                }
            }
        },values);
    }

    public void cherkPassword(String userInfoId,String mainId,final WithDrawCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),userInfoId);
        map.put(StringDecryptor.decrypt(""),mainId);

        String token = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""),token);

        mPayAgent.cherckPasswordInfo(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if (status == 200 && responseStr != null) {
                    if (cb != null) {
                        cb.onSuccess(responseStr);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(responseStr);
                    }
                }
            }
        },values);

    }

    public void cherckUserAccount(String userInfoId,final WithDrawCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),userInfoId);

        String token = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""),token);

        mPayAgent.cherckAcountInfo(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if (status == 200 && responseStr != null) {
                    if (cb != null) {
                        cb.onSuccess(responseStr);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(responseStr);
                    }
                }
            }
        },values);
    }

    public void setPayPassword(String userId,String phone,String gtId,String appspecer,final WithDrawCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),userId);
        map.put(StringDecryptor.decrypt(""),phone);
        map.put(StringDecryptor.decrypt(""),gtId);
        map.put(StringDecryptor.decrypt(""),appspecer);

        String token = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""),token);

        mPayAgent.setPayPWrod(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if (status == 200 && responseStr != null) {
                    if (cb != null) {
                        cb.onSuccess(responseStr);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(responseStr);
                    }
                }
            }
        },values);
    }
    public void sendDeposite(String userInfoId,String appspecer,String reqTime,final WithDrawCallback cb){
        if(mPayAgent ==null){
            LogUtil.logD(TAG,StringDecryptor.decrypt(""));
            if(cb!=null){
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String ,Object> map = new HashMap<String ,Object>();
        map.put(StringDecryptor.decrypt(""),userInfoId);
        map.put(StringDecryptor.decrypt(""),appspecer);
        map.put(StringDecryptor.decrypt(""),reqTime);

        String token = SpUtils.getStringToSp(mContext,StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues(1);
        values.put(StringDecryptor.decrypt(""),token);

        mPayAgent.sendDepositeAmount(map, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, String responseStr) {
                if (status == 200 && responseStr != null) {
                    if (cb != null) {
                        cb.onSuccess(responseStr);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailed(responseStr);
                    }
                }
            }
        },values);
    }

    /** A failed request answers with the server's error, or the status and body when the body holds none. */
    private static void reportFailure(int status, String responseStr, PayCallback cb){
        HttpStatusModel model = null;
        try {
            model = new Gson().fromJson(responseStr,HttpStatusModel.class);
        } catch (JsonParseException e) {
        }
        if(model!=null){
            if(cb!=null){
                cb.onFailed(model.error,model.message);
            }
        }else if(cb!=null){
            cb.onFailed(status,responseStr);
        }
    }

    public interface PayCallback{
        public void onSuccess(Object object);
        public void onSuccess();
        public void onFailed(String msg);
        public void onFailed(int erroCode,String erroMsg);
        public void onFailed(String erroCode,String erroMsg);
    }

    public interface WithDrawCallback{
        public void onSuccess(String result);
        public void onFailed(String result);
    }
}
