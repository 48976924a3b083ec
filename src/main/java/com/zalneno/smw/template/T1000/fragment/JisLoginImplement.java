/*
 * Turns a login-info JSON string into a local sign-in. The token and user type go to
 * UserProxy.loginByElderoToken. A successful ticket leads to saving the access and refresh tokens
 * in shared preferences and then fetching the user's details, and each outcome is posted as a
 * message to mHandler. On failure mHandler shows a toast; on success it uploads device data once,
 * sends a success broadcast and finishes LoginActivity. logout removes the stored tokens and
 * resets the local user flags, and most steps reach the app through the static
 * MainActivity.mContext and MainActivity.mActivity.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.util.UserUtil;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.weexlib.jislogin.JisLoginModule;

import org.json.JSONObject;

/**
 * Bridges the Eldero JIS login module to the app's own account store: converts a Eldero token into
 * a local login, then reports the result on the main thread.
 */
public class JisLoginImplement extends JisLoginModule {

    /**
     * These are the message what codes sent to mHandler. LOGIN_SUCCESS comes only from
     * getUserInfo, LOGIN_FAIL from either failure callback, and LOGIN_NET_ERROR only from the
     * login callback.
     */
    private static final int LOGIN_SUCCESS = 1001;

    private static final int LOGIN_FAIL = 1002;

    private static final int LOGIN_NET_ERROR = 1005;

    private static final int LOGIN_FAIL_NO_NICKNAME = 1006;

    @Override
    public void loginWithInfo(String info) {
        try {
            JSONObject json = new JSONObject(info);
            // Missing keys fall back to an empty token, an empty refresh token and user type 1.
            // usertype is passed on as a string, so 1 becomes "1".
            final String token = json.optString("token","");
            final String refreshToken = json.optString("refreshtoken","");
            final String usertype = String.valueOf(json.optInt("usertype",1));

            UserProxy.getInstance(MainActivity.mContext).loginByElderoToken(token,
                    usertype, "371000",
                    "ARD-0631-0001", new UserProxy.VertifyLoginCallback() {
                        @Override
                        public void onSuccess(String ticket) {
                            Log.e("BaseAgent", "onSucces: " + ticket);
                            // Tokens are stored only when MainActivity.mContext exists, but the
                            // user-detail fetch below runs either way.
                            if (MainActivity.mContext != null) {
                                SpUtils.putValueToSp(MainActivity.mContext, CachConstants.CURRENT_REFRESH_TOKEN, refreshToken);

                                SpUtils.putValueToSp(MainActivity.mContext, CachConstants.CURRENT_ACCESS_TOKEN, token);

                            }
                            getUserInfo(ticket);
                        }

                        @Override
                        public void onFailed(String code) {
                            Log.e("BaseAgent", "onFailed: " + code);
                            int what;
                            // A failure code of "600" is reported as a network error and any other
                            // code as LOGIN_FAIL. For example, "401" posts LOGIN_FAIL without an
                            // obj, so the handler's result stays 0 and the generic failure toast
                            // appears.
                            if (code.equals(Integer
                                    .toString(600))) {
                                what = LOGIN_NET_ERROR;
                            } else {
                                what = LOGIN_FAIL;
                            }
                            mHandler.obtainMessage(what).sendToTarget();
                        }
                    });
        } catch (Exception e) {
            // Malformed JSON, or any exception thrown while starting the login, is only printed.
            // No message reaches mHandler, so the user sees no toast.
            e.printStackTrace();
        }


    }

    @Override
    public void updateWithInfo(String info) {
        // An update is treated as a fresh login, which reruns the token exchange and the
        // user-detail fetch.
        loginWithInfo(info);
    }

    @Override
    public void logout() {
        // Tokens are cleared only if a context is available, while the UserUtil state below is
        // reset unconditionally.
        if (MainActivity.mContext != null) {
            SpUtils.remove(MainActivity.mContext,
                    CachConstants.CURRENT_ACCESS_TOKEN);
            SpUtils.remove(MainActivity.mContext,
                    CachConstants.CURRENT_REFRESH_TOKEN);
        }
        UserUtil.IS_LOCAL_USER_INTERFACE_INVOKED = false;
        UserUtil.setLocalIdNo("");
        // The activity-level logout runs only when MainActivity.mActivity is set, and the cast
        // requires it to be a BaseActivity.
        if (MainActivity.mActivity !=null){
            ((BaseActivity)(MainActivity.mActivity)).logout();
        }
    }

    /**
     * LOGIN_NET_ERROR, LOGIN_FAIL and LOGIN_SUCCESS are handled; both failure messages show a
     * toast.
     */
    public Handler mHandler = new Handler() {
        // Because the Handler is built with the no-argument constructor, this runs on the Looper
        // of the thread that created this object, and the toasts and the broadcast happen on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_NET_ERROR:
                    DialogUtil.toast(MainActivity.mContext,
                            "网络未连接，请稍后重试");
                    break;


                case LOGIN_FAIL:
                    // msg.obj is an Integer only when getUserInfo posted the failure; the login
                    // callback sends none, which leaves result at 0. When obj is 600, the network
                    // toast is shown instead of the generic one.
                    int result = 0;
                    if (msg.obj != null) {
                        result = (Integer) msg.obj;
                    }
                    if (result == 600) {
                        DialogUtil.toast(MainActivity.mContext,
                                "网络未连接，请稍后重试");
                    } else {
                        DialogUtil
                                .toast(MainActivity.mContext,
                                        "登录失败，请稍后重新登录");
                    }
                    break;

                case LOGIN_SUCCESS:
                    // Both static references must be set, or neither the device upload nor the
                    // success broadcast happens.
                    if (MainActivity.mContext != null
                            && MainActivity.mActivity != null) {
                        // Device data is uploaded only while the HAVE_UPLOADED_DEVICE_INFO
                        // preference is empty.
                        if (SpUtils.getStringToSp(MainActivity.mActivity,
                                "HAVE_UPLOADED_DEVICE_INFO").isEmpty()) {
                        uploadBaseInfo();
                        }
                        successBroadcast();
                    }
                    break;
            }
        }
    };

    private PostRequest requestUserInfo(String token, int userType)
            throws Exception {
        String url;
        JSONObject json = new JSONObject();
        json.put("token", token);
        if (userType == 1) {
            url = "findOutsideUserByToken";
        } else {
            url = "findCorUserByToken";
        }
        return ElderoJSSDKUtil.postJisInterface(url,
                json.toString(), false);
    }

    private void uploadBaseInfo() {
        // userId falls back to an empty string when no account is active.
        AccountsDbAdapter dbadapter = AccountsDbAdapter.getInstance(MainActivity.mActivity);
        UserModel user = dbadapter.getActiveAccount();
        String userId = user != null ? user.getmUserid() : "";
        String deviceUuid = CommonUtil.getDeviceID(MainActivity.mContext);
        String sdkVersion = CommonUtil.getSdkVersion(MainActivity.mActivity);
        WifiManager wifi = (WifiManager) MainActivity.mActivity
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The MAC address is read from the current Wi-Fi connection info and sent along with the
        // device id and the SDK version.
        String macAddress = wifi.getConnectionInfo().getMacAddress();
        SpUtils.getStringToSp(MainActivity.mActivity, "BAIDU_PUSH_CHANNEL_ID");
        UserProxy.getInstance(MainActivity.mActivity).uploadDeviceData(userId,
                deviceUuid, "1", macAddress, sdkVersion);
    }

    private void refreshUserInfo(JSONObject json) {
        UserModel newUser = parseUserModel(json);
        AccountsDbAdapter.getInstance(MainActivity.mContext).insertOrUpdateProfile(MainActivity.mContext, newUser);
        String userId = newUser.getmUserid();
        AccountsDbAdapter.getInstance(MainActivity.mContext).setUserActiveStatus(userId, true);
        SpUtils.putValueToSp(MainActivity.mContext,
                CachConstants.CURRENT_ACCESS_TICKET, "ACCESS_TICKET_PLACEHOLDER");
    }

    private void successBroadcast() {
        // Each step is guarded separately, so the login_success_broadcast action can be sent while
        // LoginActivity is not open, and LoginActivity can be finished without a context.
        if (MainActivity.mContext != null) {
            Intent intent = new Intent("login_success_broadcast");
            MainActivity.mContext.sendBroadcast(intent);
        }
        if (LoginActivity.mActivity != null) {
            LoginActivity.mActivity.finish();
        }
    }

    private UserModel parseUserModel(JSONObject json) {
        UserModel newUser = new UserModel();
        newUser.setmEmail(json.optString("email"));
        newUser.setmHeaderPhotoUrl(json.optString("headportraitpath"));
        newUser.setmLevel(json.optString("authlevel"));
        newUser.setmLogin(json.optString("loginname"));
        String mobileNum = json.optString("mobile");
        if (mobileNum != null && mobileNum.length() > 0
                && mobileNum.charAt(0) == '2') { // 第一位是‘2’则置为""
            mobileNum = "";
        }
        newUser.setmMobileNum(mobileNum);
        newUser.setmNickname(json.optString("nickname"));
        newUser.setmSex(json.optString("sex"));
        newUser.setmSiteId("371000");
        newUser.setmUserid(json.optString("uuid"));
        newUser.setmName(json.optString("name"));
        newUser.setPost(json.optString("post"));
        newUser.setmIsActive(true);
        return newUser;
    }


    private final void getUserInfo(final String accessTicket) {
        UserProxy.getInstance(MainActivity.mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
                // The ticket travels as msg.obj, though the LOGIN_SUCCESS branch does not read it.
                mHandler.obtainMessage(LOGIN_SUCCESS, accessTicket).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode) {
                // The error code is boxed as msg.obj so that the LOGIN_FAIL branch can compare it
                // with 600.
                mHandler.obtainMessage(LOGIN_FAIL, Integer.valueOf(errorCode)).sendToTarget();
            }
        });

    }
}
