package com.zalneno.dfh_sdk.manager.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.smw.serveragent.AccessTicketAgent;
import com.zalneno.smw.serveragent.UserAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VertifyAccessTicketRes;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class AccessTicketProxy extends BaseProxy {
    private static AccessTicketProxy sInstance;
    private static final String TAG = StringDecryptor.decrypt("");

    private Gson gson = new Gson();

    //过期时间,单位毫秒
    private static final int TICKET_TIMEOUT_LIMIT = 180 * 1000;

    private AccessTicketAgent mAccessTicketAgent;
    private boolean isTicketInit;

    private UserAgent mRegistAgent;

    public interface reGetaccessTicketCallback {
        void onSuccess(String ticket);

        void onFailed(String message);

        void onFailed(int code);
    }

    public interface vertifyAccessTicketCallback {
        void onSuccess(VertifyAccessTicketRes vertifyAccessTicketRes);

        void onFailed(String message);

        void onFailed(int code);
    }

    private AccessTicketProxy(Context context) {
        super(context);
        mContext = context;
        initaccessTicket();

        if (mAccessTicketAgent == null) {
            mAccessTicketAgent = new AccessTicketAgent();
        }


        if (mRegistAgent == null) {
            mRegistAgent = new UserAgent();
        }


    }

    public static synchronized AccessTicketProxy getInstance(Context context) {
        if (sInstance == null)
            sInstance = new AccessTicketProxy(context);
        return sInstance;
    }

    @Override
    protected void initialize() {
    }

    public boolean initaccessTicket() {
        if (!isTicketInit) {
            String ticket = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(ticket)) {
                isTicketInit = false;
            } else isTicketInit = true;
        }

        return isTicketInit;
    }

    public static void getAccessTicket(final Context context, final OnAccessTicketAvaible callback) {
        final String accessTicket = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));

        AccessTicketProxy accessTicketProxy = getInstance(context);
        if (accessTicket.isEmpty()) {
            LogUtil.logV(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            toLogin((Activity) context, callback);

        } else {
            accessTicketProxy.reGetaccessTicket(accessTicket, new reGetaccessTicketCallback() {


                @Override
                public void onSuccess(String ticket) {
                    if (null != callback) {
                        callback.onTakenTicket(ticket);
                    }
                }

                @Override
                public void onFailed(String message) {

                    //失败回调
                    if (message.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        //用户未登录，跳到登录页面
                        if (null != callback) {
                            callback.onFailed(900902);
                        }

                        toLogin((Activity) context, callback);
                    } else if (null != callback) {
                        callback.onFailed(702);
                    }
                }

                @Override
                public void onFailed(int code) {
                    if (null != callback) {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }


    private static void toLogin(final Activity context, final OnAccessTicketAvaible callback) {
        UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
        if (userModel != null) {
            String uid = userModel.getmUserid();
            AccountsDbAdapter.getInstance(context).setUserActiveStatus(uid, false);
        }
        SpUtils.remove(context, StringDecryptor.decrypt(""));

        try {

            Class clazz = Class
                    .forName(StringDecryptor.decrypt(""));
            Intent intent = new Intent(context, clazz);
            Method onCancelCallback = clazz.getMethod(StringDecryptor.decrypt(""), OnAccessTicketAvaible.class);

            onCancelCallback.invoke(null, callback);

            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logD(TAG, "toLogin: " + e);
            if (null != callback) {
                callback.onLoginCancel();
            }
        }

    }

    public void reGetaccessTicket(String accessTicket, final reGetaccessTicketCallback cb) {
        if (null == mAccessTicketAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));

            if (null != cb) {
                cb.onFailed(702);
            }

            return;
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(StringDecryptor.decrypt(""), accessTicket);

        mAccessTicketAgent.vertifyAccessticket(maps, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject response) {

                if (statusCode != 200 || response == null) {

                    if (null != cb) {
                        cb.onFailed(statusCode);
                    }

                } else {

                    String resultCode = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String resultMsg = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));

                    if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        //认证成功存票据的有效期
                        try {

                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), Calendar.getInstance().getTimeInMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (null != cb) {
                            String accessTicket = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
                            cb.onSuccess(accessTicket);
                        }
                    } else if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                        //票据过期以后，删掉有效期，以及票据
                        SpUtils.remove(mContext, StringDecryptor.decrypt(""));
                        SpUtils.remove(mContext, StringDecryptor.decrypt(""));

                        UserModel userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();

                        if (userModel != null) {
                            userModel.setmIsActive(false);
                            AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, userModel);
                        }

                        //失败回调
                        if (null != cb) {
                            cb.onFailed(StringDecryptor.decrypt(""));
                        }
                    } else {
                        if (null != cb) {
                            cb.onFailed(resultMsg);
                        }
                    }
                }
            }

        });

    }


    /**
     * 根据用户名与密码登陆，获取票据
     *
     * @param name
     * @param passWord
     * @param cb
     */
    public void vertifyUserLoginInfo(String name, String passWord, String validatecode, final reGetaccessTicketCallback cb) {
        if (null == mRegistAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(Integer.toString(702));
            }
            return;
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(StringDecryptor.decrypt(""), name);
        maps.put(StringDecryptor.decrypt(""), passWord);
        maps.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        maps.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        maps.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        maps.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        mRegistAgent.vertifyUserLoginInfo(maps, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject response) {

                if (statusCode != 200 || response == null) {

                    if (null != cb) {
                        cb.onFailed(statusCode);
                    }

                } else {
                    String resultCode = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String resultMsg = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));

                    if (!resultCode.equals(StringDecryptor.decrypt(""))) {
                        if (null != cb) {
                            cb.onFailed(resultMsg);
                        }
                        return;
                    }

                    if (null != cb) {
                        String userInfo = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                        //保存
                        if (!userInfo.isEmpty()) {
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), userInfo);

                            long retrieveTime = System.currentTimeMillis();
                            SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), retrieveTime);
                        }

                        cb.onSuccess(userInfo);
                    }
                }
            }
        });
    }

    /**
     * 根据票据，获取用户信息
     *
     * @param accessTicket
     * @param cb
     */
    public void vertifyAccessTicket(String accessTicket, final vertifyAccessTicketCallback cb) {
        if (null == mAccessTicketAgent) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            if (null != cb) {
                cb.onFailed(702);
            }
            return;
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(StringDecryptor.decrypt(""), accessTicket);
        mAccessTicketAgent.vertifyAccessticket(maps, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, JSONObject response) {

                if (statusCode != 200 || response == null) {

                    if (null != cb) {
                        cb.onFailed(statusCode);
                    }

                } else {
                    String resultCode = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
                    String resultMsg = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));

                    if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                        try {

                            VertifyAccessTicketRes res = gson.fromJson(response.optString(StringDecryptor.decrypt("")), VertifyAccessTicketRes.class);
                            if (null != cb) {
                                cb.onSuccess(res);
                            }
                        } catch (Exception e) {
                            if (null != cb) {
                                cb.onFailed(resultMsg);
                            }
                        }
                    } else {
                        if (null != cb) {
                            cb.onFailed(resultMsg);
                        }
                    }
                }
            }
        });

    }


    public boolean isTicketOutOfTime() {
        initaccessTicket();

        Long nowTime = Calendar.getInstance().getTimeInMillis();
        Long anoTokentTime = SpUtils.getLongToSp(mContext, StringDecryptor.decrypt(""));
        if (anoTokentTime == 0) {
            return false;
        }

        Long betweenTime = nowTime - anoTokentTime;
        if (betweenTime >= TICKET_TIMEOUT_LIMIT) {
            return true;
        } else {
            return false;
        }

    }

    public abstract static class OnAccessTicketAvaible {
        public abstract void onTakenTicket(String ticket);

        public void onFailed(int code) {}

        public void onLoginCancel() {}
    }


}
