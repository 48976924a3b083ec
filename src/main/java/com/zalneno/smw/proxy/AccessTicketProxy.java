/*
 * Manages the access ticket the app uses to call the server. It keeps the ticket and the time it
 * was last confirmed in shared preferences under "current_access_ticket" and "ticket_get_time".
 * getAccessTicket is the entry point: it reads the stored ticket, checks its age with
 * isTicketOutOfTime, and then either hands the ticket back, revalidates it through
 * reGetaccessTicket, or sends the user to LoginActivity through toLogin. vertifyUserLoginInfo gets
 * a fresh ticket from a username and password and writes both preference keys, while
 * vertifyAccessTicket only queries the server and leaves stored state alone. Every server reply is
 * read from a head object, where rtnCode "000000" means success.
 */
package com.zalneno.smw.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.model.VertifyAccessTicketRes;
import com.zalneno.smw.serveragent.AccessTicketAgent;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.UserAgent;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户模块代理
 */
public class AccessTicketProxy extends BaseProxy {

    private static final String TAG = "AccessTicketProxy";
    /**
     * Single shared instance, created lazily by getInstance; the constructor is private, so this
     * is the only way to obtain one.
     */
    private static AccessTicketProxy sInstance;
    private AccessTicketAgent mAccessTicketAgent;
    private UserAgent mRegistAgent;
    /**
     * Becomes true once a non-empty ticket has been read from preferences, after which
     * initaccessTicket stops re-reading them.
     */
    private boolean isTicketInit;
    /**
     * Static copies of the stored time and ticket, filled by initaccessTicket;
     * lastaccessTicketTime is also re-read from preferences on every isTicketOutOfTime call.
     */
    private static Long lastaccessTicketTime;
    private static String accessTicketValue;
    private Gson gson = new Gson();
    /**
     * Freshness window in milliseconds (three minutes) within which a stored ticket is handed out
     * without asking the server.
     */
    private static final int TICKET_TIMEOUT_LIMIT = 180000;

    private AccessTicketProxy(Context context) {
        super(context);
        // Replaces the application context set by BaseProxy with the context as passed, so the
        // singleton keeps whichever context the first getInstance call supplied.
        mContext = context;
        // Loads any stored ticket first; the fields start null, so the null checks below always
        // create both agents here.
        initaccessTicket();
        if (mAccessTicketAgent == null) {
            mAccessTicketAgent = new AccessTicketAgent();
        }
        if (mRegistAgent == null) {
            mRegistAgent = new UserAgent();
        }
    }

    /**
     * synchronized so that two concurrent first calls cannot build two instances; later calls
     * ignore their context argument.
     */
    public static synchronized AccessTicketProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccessTicketProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {

    }

    /**
     * Returns whether a non-empty ticket is stored. Once one has been found the flag stays true
     * and later calls return it without reading again; while no ticket is stored, each call reads
     * preferences anew.
     */
    public boolean initaccessTicket() {
        if (!isTicketInit) {
            lastaccessTicketTime = SpUtils.getLongToSp(mContext, "ticket_get_time");
            accessTicketValue = SpUtils.getStringToSp(mContext, "current_access_ticket");
            if (TextUtils.isEmpty(accessTicketValue)) {
                isTicketInit = false;
            } else {
                isTicketInit = true;
            }
        }
        return isTicketInit;
    }

    // 检测accessticket获取时间是否在有效期内 true为未过期 false为已过期或无记录
    public boolean isTicketOutOfTime() {
        initaccessTicket();
        Long nowTime = Calendar.getInstance().getTimeInMillis();
        lastaccessTicketTime = SpUtils.getLongToSp(mContext, "ticket_get_time");
        // Example: stamped at 1,000,000 ms and checked at 1,100,000, the gap is 100,000 < 180,000,
        // so true; checked at 1,200,000, the gap is 200,000, so false. A zero timestamp, meaning
        // none recorded, gives false.
        return lastaccessTicketTime != 0 && nowTime - lastaccessTicketTime < TICKET_TIMEOUT_LIMIT;
    }

    /**
     * Routes to one of three outcomes: with no stored ticket the user is sent to log in; a stored
     * ticket that fails the freshness check is revalidated with the server first; a fresh one is
     * returned at once with no network call. context is cast to Activity on the login route, so it
     * must be an Activity there.
     */
    public static void getAccessTicket(final Context context, final OnAccessTicketAvaible callback) {
        String accessTicket = SpUtils.getStringToSp(context, "current_access_ticket");
        AccessTicketProxy atp = AccessTicketProxy.getInstance(context);
        // true means fresh, so the branch below revalidates only when this is false.
        boolean isTimeout = atp.isTicketOutOfTime();
        if (accessTicket.isEmpty()) {
            Log.w("DFH", "未登录");
            // 未登录
            toLogin((Activity)context, callback);
        } else if (!isTimeout) {
            // On success the timestamp has just been refreshed, and the ticket passed on is the
            // one re-read from preferences.
            atp.reGetaccessTicket(accessTicket, new reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String accessTicket) {
                    if (callback != null) {
                        callback.onTakenTicket(accessTicket);
                    }
                }

                @Override
                public void onFailed(String rtnMsg) {
                    // "900902" is the code reGetaccessTicket reports for a rejected ticket; any
                    // other message string is reported as 702.
                    if (rtnMsg.equalsIgnoreCase("900902")) {
                        // accessTicket失效，需要重新登录
                        toLogin((Activity)context, callback);
                    } else if (callback != null) {
                        callback.onFailed(702);
                    }
                }

                @Override
                public void onFailed(int status) {
                    // Non-200 replies or a missing body pass the status through unchanged and do
                    // not force a login.
                    if (callback != null) {
                        callback.onFailed(status);
                    }
                }
            });
        } else {
            // A fresh ticket is returned directly, so the server is not contacted again within the
            // three-minute window.
            if(callback != null){
                callback.onTakenTicket(accessTicket);
            }
        }
    }

    /**
     * Marks the active account inactive, drops the stored ticket and opens LoginActivity, after
     * putting the callback in the static field LoginActivity.callback. Only the ticket key is
     * removed here; ticket_get_time stays.
     */
    private static void toLogin(Activity context, OnAccessTicketAvaible callback) {
      //清除数据库中当前登录用户的状态为非登录状态
        UserModel activateModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
        if (activateModel != null) {
            String mAccount = activateModel.getmUserid();
            AccountsDbAdapter.getInstance(context).setUserActiveStatus(mAccount, false);
        }
        //移除当前 access ticket
        SpUtils.remove(context, "current_access_ticket");
        // 需要重新登录
        Intent intent = new Intent(context, LoginActivity.class);
        LoginActivity.callback = callback;
        context.startActivity(intent);
    }

    /**
     * onSuccess carries the ticket; onFailed(String) carries a server message or the marker
     * "900902"; onFailed(int) carries a transport status or 702.
     */
    public interface reGetaccessTicketCallback {
        void onSuccess(String accessTicket);
        void onFailed(String rtnMsg);
        void onFailed(int status);
    }

    /**
     * Asks the server to verify accessTicket. rtnCode "000000" stamps ticket_get_time with the
     * current time, which restarts the freshness window, and reports the stored ticket. Any other
     * rtnCode clears both preference keys, marks the active account inactive and reports "900902".
     * A null agent reports 702 without sending any request.
     */
    public void reGetaccessTicket(String accessTicket, final reGetaccessTicketCallback cb) {
        if (mAccessTicketAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(702);
            }
        } else {
            // 参数
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("accessTicket", accessTicket);
            mAccessTicketAgent.vertifyAccessticket(params, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        // 验证成功
                        if (rtnCode.equalsIgnoreCase("000000")) {
                            try {
                                // The try guards only the preference write; if it fails, the error
                                // is printed and success is still reported.
                                SpUtils.putValueToSp(mContext, "ticket_get_time", Calendar.getInstance().getTimeInMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (cb != null) {
                                String accessTicket = SpUtils.getStringToSp(mContext, "current_access_ticket");
                                cb.onSuccess(accessTicket);
                            }
                        }
                        // ticket失效
                        else {
                            // Both keys are removed, so later reads find neither a ticket nor a
                            // time.
                            SpUtils.remove(mContext, "current_access_ticket");
                            SpUtils.remove(mContext, "ticket_get_time");

                            UserModel usermodel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
                            if (usermodel != null) {
                                // The account is saved back as inactive rather than removed.
                                usermodel.setmIsActive(false);
                                AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, usermodel);
                            }

                            if (cb != null) {
                                cb.onFailed("900902");
                            }
                        }
                    } else {
                        // 返回错误
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }
                }
            });
        }
    }

    /**
     * An abstract class rather than an interface, so callers need implement only onTakenTicket;
     * onFailed and onLoginCancel do nothing by default.
     */
    public static abstract class OnAccessTicketAvaible {
        public abstract void onTakenTicket(String accessTicket);
        public void onFailed(int status){}
        public void onLoginCancel() {}
    }


    /**
     * Logs in with username and password. When body.accessTicket is non-empty, it is stored
     * together with the current time, so getAccessTicket treats it as fresh. An empty ticket is
     * not stored but is still passed to onSuccess. The device fields are sent as fixed strings,
     * and a null agent is reported through onFailed(String) as "702".
     */
    public void vertifyUserLoginInfo(String username, String password, String siteid,final reGetaccessTicketCallback cb) {
        if (mRegistAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed(Integer.toString(702));
            }
        } else {

            // 参数
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("username", username);
            params.put("password", password);
            params.put("devicecode", "sbbh");
            params.put("mac", "mac");
            params.put("devicetype", "sbxh");
            params.put("systemversion", "v1.0.2");
            mRegistAgent.vertifyUserLoginInfo(params, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        // Compared case-sensitively here, unlike the equalsIgnoreCase used for the
                        // same code in the other replies; a failure passes on the server's rtnMsg.
                        if (!rtnCode.equals("000000")) {
                            cb.onFailed(rtnMsg);
                        } else {
                            if (cb != null) {
                                String accessTicket = jsonObj.optJSONObject("body").optString("accessTicket");
                                if(!accessTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext, "current_access_ticket", accessTicket);
                                    long currentMill = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
                                }
                                cb.onSuccess(accessTicket);
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }
                }
            });
        }
    }




    /**
     * Unlike reGetaccessTicketCallback, success here carries the parsed reply body rather than a
     * ticket string.
     */
    public interface vertifyAccessTicketCallback {
        void onSuccess(VertifyAccessTicketRes response);
        void onFailed(String rtnMsg);
        void onFailed(int status);
    }



    /**
     * Returns the reply body parsed by Gson into VertifyAccessTicketRes; unlike reGetaccessTicket,
     * it neither refreshes nor clears stored preferences or account state.
     */
    public void vertifyAccessTicket(String accessTicket, final vertifyAccessTicketCallback cb) {
        if (mAccessTicketAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
                cb.onFailed( 702);
            }
        } else {

            // 参数
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("accessTicket", accessTicket);

            mAccessTicketAgent.vertifyAccessticket(params, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject jsonObj) {
                    if (status == 200 && jsonObj != null) {
                        String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                        String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                        if (!rtnCode.equalsIgnoreCase("000000")) {
                            cb.onFailed( rtnMsg);
                        } else {
                            try {
                                VertifyAccessTicketRes response = gson.fromJson(jsonObj.optString("body"), VertifyAccessTicketRes.class);
                                if (cb != null) {
                                    cb.onSuccess(response);
                                }
                            } catch (Exception e) {
                                if (cb != null) {
                                    cb.onFailed(rtnMsg);
                                }
                            }
                        }
                    } else {
                        if (cb != null) {
                            cb.onFailed(status);
                        }
                    }
                }
            });
        }
    }
}
