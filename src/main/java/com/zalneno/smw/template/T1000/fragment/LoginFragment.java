/*
 * Signs a user in on one screen, by account and password, by phone number and SMS code, or through
 * a third-party platform via the Umeng socialize API. Each path calls a UserProxy method whose
 * success callback calls getUserInfo, which posts a result code to mHandler. The handler dismisses
 * the shared progress dialog mdialog, shows toasts, and on success may upload device data,
 * requests daily login points and sends a broadcast. The points result leads to finish(), which
 * notifies the ticket callback and the static OnLoginCallback list, then closes LoginActivity or
 * pops this fragment. The loginMode flag switches the same two edit fields between password and
 * code input, and the listeners added in setListener use the views that findView assigns.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.UpdateService;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.UMShareUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.sdk.widget.PointPopupWindow;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.model.MsgCode;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.webView.acticity.PointActivity;
import com.zalneno.smw.util.UserUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for every clickable view on the screen and as the UMAuthListener
 * passed to getAuthority and doOauthVerify, so platform authorization results come back to
 * onComplete, onError and onCancel here.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, UMAuthListener {
    private static final String TAG = "LoginFragment";

    /**
     * Message codes handled by mHandler; proxy callbacks post them instead of touching views
     * directly, so the UI work runs on the looper of the thread that built this fragment.
     */
    private static final int LOGIN_SUCCESS = 1001;
    private static final int LOGIN_FAIL = 1002;
    private static final int THIRD_LOGIN_SUCCESS = 1003;
    static final int THIRD_LOGIN_FAIL = 1004;
    private static final int LOGIN_NET_ERROR = 1005;
    private static final int LOGIN_FAIL_NO_NICKNAME = 1006;
    /**
     * Carries the earned points in arg1 and the bonus in arg2, as set in productPoint.
     */
    private static final int GET_POINT_SUCCESS = 1007;   // 获取积分成功

    private static final int ALERT_SUCCESS = 1008;
    private static final int BIND_PHONE_NUMBER = 1009; // 绑定手机号
    private static final int CAPTCHA_GET_ERROR = 1010;
    private static final int CAPTCHA_GET_SUCCESS = 1011;
    private static final int CAPTCHA_VERTIFY_SUCCESS = 1012;
    private static final int CAPTCHA_VERTIFY_ERROR = 1013;   //验证码验证错误
    private static final int CAPTCHA_VERTIFY_REQUEST_FAIL = 1014;
    private static final int CAPTCHA_MAX_COUNT_ERROR = 1015;  //达到重试次数
    private static final int LOGIN_ERROR_CAPTCHA = 1016; // 验证码错误
    /**
     * Minimum gap in milliseconds between two authorization requests for the same platform,
     * compared against SystemClock.elapsedRealtime().
     */
    private static final long DELAY = 500;


    /**
     * Leaves callback and indexNotice null, so finish() skips the ticket callback and no notice
     * events are posted on success or destroy.
     */
    public LoginFragment() {
    }

    /**
     * The callback receives the access ticket in finish() and onLoginCancel from the back button;
     * indexNotice selects extra bus events.
     */
    public LoginFragment(AccessTicketProxy.OnAccessTicketAvaible callback, String indexNotice) {
        this.indexNotice = indexNotice;
        this.callback = callback;
    }

    /**
     * Only the values "1" and "2" have an effect; any other value, including null, posts no
     * notice-specific event.
     */
    private String indexNotice;
    private AccessTicketProxy.OnAccessTicketAvaible callback;

    ImageView ivContent;
    public TextView tvLink;
    /**
     * Starts as agreed; setAgreeState flips it and setBtnRegister requires it in code-login mode.
     */
    private boolean isAgreed = true;
    private ImageView ivAgreement;

    /**
     * Shared by every instance of this fragment and kept until removed, so a registered callback
     * outlives the screen that registered it.
     */
    private static final List<OnLoginCallback> callbacks = new LinkedList<>();
    public LinearLayout third_panel; //第三方登录板块
    public LinearLayout agreement_panel; //个人协议板块
    public static String TAG_LOGIN = "tag_login";
    public static String TAG_GET_PREOCESS = "tag_get_process";

    /**
     * Ignores null and skips a callback already in the list (by equals), so one registered twice
     * is still notified once per login.
     */
    public static void registerLoginCallback(OnLoginCallback callback) {
        if (callback != null)
            if (!callbacks.contains(callback))
                callbacks.add(callback);
    }

    /**
     * Null is ignored; removing a callback that was never registered has no effect.
     */
    public static void removeLoginCallback(OnLoginCallback callback) {
        if (callback != null)
            callbacks.remove(callback);
    }

    public TextView tv_welcome;
    public TextView tvAgreement;

    ImageView iv_pass;
    /**
     * Also decides which toasts and which UserProxy call the login button uses, and how the text
     * watchers enable the button.
     */
    private boolean loginMode = false; // false：账号密码登录模式，true：验证码登录模式
    View captcha_panel;

    /**
     * Mirror whether the username and password/code fields are non-empty; the watchers update them
     * and findView seeds the username flag.
     */
    private boolean isUserNameOk = false;
    private boolean isPswOk = false;

    private View rootView;
    private UMShareUtil umShareUtil;
    private SHARE_MEDIA platform;
    /**
     * Last authorization map from onComplete; when useThirdInfoCache is true and this is non-null,
     * a platform click reuses it instead of authorizing again.
     */
    private Map<String, String> thirdInfo;
    private boolean useThirdInfoCache = false;
    /**
     * Filled by onComplete and persisted; veryfifyThirdLogin reloads them from preferences when
     * the token field is still null.
     */
    private String accessToken, openid; // 微信返回当accessToken和openid

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isToLogin ends up true when either the TO_LOGIN or the not_clear_data extra is true, and
        // in that case ALERT_SUCCESS skips the success toast and notice events.
        Intent intent = getActivity().getIntent();
        isToLogin = intent.getBooleanExtra("TO_LOGIN", false);

        if (!isToLogin) {
            isToLogin = intent.getBooleanExtra("not_clear_data", false);
        }

        isFromRealname = intent.getBooleanExtra("CLOSE_REALNAME", false);
        // The layout is looked up by resource name through ResUtil rather than a generated R
        // constant.
        rootView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("login_fragment"), container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the agreement icon so it matches isAgreed after the fragment returns to the
        // foreground.
        if (isAgreed) {
            ImageUtil.setDefaulIco(mContext, ivAgreement, "agreement_select");
        } else {
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
        }
        // tvAgreement keeps its click listener from setListener, but onClick has no branch for it,
        // so taps on it do nothing.
        tvAgreement.setClickable(false);

        // Resetting the timestamps lets the first QQ or WEIXIN click after resuming pass the DELAY
        // check.
        qqLastDoauther = 0;
        wxLastDoauther = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the icon for the opposite of the current value before flipping, so the icon matches the
     * new state; then re-evaluates the login button.
     */
    private void setAgreeState() {
        if (isAgreed) {
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
        } else {
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
        }
        isAgreed = !isAgreed;
        setBtnRegister();
    }

    /**
     * In effect the button is enabled only when isAgreed is true and both fields contain text; for
     * example, username "13800000000", code "1234" and agreement off gives a disabled button.
     */
    private void setBtnRegister() {
        if ((isUserNameOk && isPswOk && isAgreed) || (et_username.getText().toString().length() > 0 && et_password.getText().toString().length() > 0)) {
            if (isAgreed) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        } else {
            btn_login.setEnabled(false);
        }
    }

    /**
     * Sends the trimmed username with business type "08"; GetCaptchacallback turns the outcome
     * into a handler message.
     */
    private void GetCaptcha() {
        String account = et_username.getText().toString().trim();
        MsgCode mode = new MsgCode();
        mode.BUSINESS_TYPE = "08";
        UserProxy.getInstance(mContext).getCaptcha(account, mode.BUSINESS_TYPE, new GetCaptchacallback());
    }

    /**
     * Gathers the active account id (empty when there is no active account), the device id, the
     * SDK version, platform type "1" and the Wi-Fi MAC address, then hands them to
     * UserProxy.uploadDeviceData.
     */
    private void uploadBaseInfo() {
        AccountsDbAdapter dbAdapter = AccountsDbAdapter.getInstance(getActivity());
        UserModel userModel = dbAdapter.getActiveAccount();
        String userid = "";
        if (userModel != null) {
            userid = userModel.getmUserid();
        }
        String imei = CommonUtil.getDeviceID(mContext);
        String appversion = CommonUtil.getSdkVersion(getActivity());
        String ptype = "1";
        WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        SpUtils.getStringToSp(getActivity(), "BAIDU_PUSH_CHANNEL_ID");
        UserProxy.getInstance(getActivity()).uploadDeviceData(userid, imei, ptype, mac, appversion);
    }

    /**
     * Other components can listen for this action to learn that a login finished; the intent
     * carries no extras.
     */
    private void successBroadcast() {
        Intent intent = new Intent("login_success_broadcast");
        mContext.sendBroadcast(intent);
    }

    /**
     * Maps error code 500501 to CAPTCHA_MAX_COUNT_ERROR and every other failure to
     * CAPTCHA_GET_ERROR.
     */
    private class GetCaptchacallback implements UserProxy.getCaptchaCallback {
        @Override
        public void onSuccess() {
            mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();

        }

        @Override
        public void onFailed(int errorCode) {
            if (errorCode == 500501) {
                mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
            } else {
                mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
            }
        }
    }

    /**
     * Opens the nickname screen with SET_OR_CHANGE_NICKNAME set to 0 when the user detail request
     * reports the no-nickname code.
     */
    private void startUpdateNickName() {
        UpdateNicknameFragment updateNicknameFragment = new UpdateNicknameFragment();
        Bundle arg = new Bundle();
        arg.putInt("SET_OR_CHANGE_NICKNAME", 0);
        updateNicknameFragment.setArguments(arg);
        pushFragment(updateNicknameFragment);
    }

    /**
     * Every failure case dismisses mdialog first, since the login and captcha requests share that
     * one progress dialog.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // The device upload runs only while the stored HAVE_UPLOADED_DEVICE_INFO value
                    // is empty; this handler does not write that value itself.
                    String DEVICE_INFO_UPLOAD_SUCCESS = SpUtils.getStringToSp(getActivity(), "HAVE_UPLOADED_DEVICE_INFO");
                    if (DEVICE_INFO_UPLOAD_SUCCESS.isEmpty()) {
                        uploadBaseInfo();
                    }

                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    // 领取积分
                    productPoint();

                    successBroadcast();
                    break;
                case LOGIN_FAIL:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }

                    // msg.obj is an Integer only when getUserInfo reports a failure; the code
                    // treats 600 as a network problem, otherwise the toast depends on loginMode.
                    int errorCode = 0;
                    if (msg.obj != null)
                        errorCode = (int) msg.obj;
                    if (errorCode == 600) {
                        DialogUtil.toast(mContext, "网络未连接，请稍后重试");
                    } else if (loginMode) {
                        DialogUtil.toast(mContext, "登录失败，请稍后重新登录");
                    } else {
                        DialogUtil.toast(mContext, "手机号或密码不正确，请重新输入");
                    }
                    break;

                case THIRD_LOGIN_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    successBroadcast();
                    DialogUtil.toast(mContext, "第三方登录成功 ");
                    break;

                case THIRD_LOGIN_FAIL:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "第三方登录失败");
                    break;

                case LOGIN_NET_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "登录失败，请稍后重新登录");
                    break;

                case LOGIN_FAIL_NO_NICKNAME: // 设置昵称
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    startUpdateNickName();

                    break;

                // The popup receives the bonus (arg2) first and the points (arg1) second.
                case GET_POINT_SUCCESS: {
                    Log.e(TAG, "showPopupWindow");

                    final PointPopupWindow window = new PointPopupWindow(
                            getActivity(),
                            Integer.toString(msg.arg2),
                            Integer.toString(msg.arg1)
                    );

                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e(TAG, "PointPopupWindow onDismiss");

                            // finish() runs on dismiss whether or not the task link was tapped;
                            // PointActivity is started afterwards only when it was.
                            finish();

                            if (window.isTaskClicked()) {
                                Intent intent = new Intent(getActivity(), PointActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                    window.showPopupWindow(rootView);
                    break;
                }

                // Reached when no points were earned or the points request failed; ends the screen
                // through finish().
                case ALERT_SUCCESS:
                    if (!isToLogin) {
                        DialogUtil.toast(mContext, "登录成功");
                        if (indexNotice != null) {
                            if (indexNotice.equals("1")) {
                                OttoUtil.getBusInstance().post("预警");
                            } else if (indexNotice.equals("2")) {
                                OttoUtil.getBusInstance().post("加号预警");
                            }
                        }
                        OttoUtil.getBusInstance().post("退出登录成功");
                    }
                    OttoUtil.getBusInstance().post("退出登录成功");
                    finish();

                    break;

                // Sent when the WEIXIN login returns the literal string "null" as ticket; the bind
                // screen gets this fragment as its first argument.
                case BIND_PHONE_NUMBER:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    BindPhoneNumCaptchaFragment bindPhoneNumCaptchaFragment = new BindPhoneNumCaptchaFragment(LoginFragment.this, true);
                    pushFragment(bindPhoneNumCaptchaFragment);
                    break;

                case LOGIN_ERROR_CAPTCHA:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码不正确哦");
                    break;

                case CAPTCHA_GET_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;

                // Keeps a per-day send count: the click handler has already reset the date and set
                // the count to 0 on a new day, so the first success of a day stores 1, and a third
                // same-day success turns 2 into 3.
                case CAPTCHA_GET_SUCCESS:
                    String disMissTime = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_");
                    if (disMissTime.isEmpty()) {
                        SpUtils.putValueToSp(getActivity(), "login_verify_send_time_", DateUtil.getCurrentDateStr());
                        SpUtils.putValueToSp(getActivity(), "login_verify_send_count_", 1);
                    } else {
                        if (DateUtil.isSameDay(disMissTime)) {
                            int currentCount = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_", 0);
                            currentCount++;
                            SpUtils.putValueToSp(getActivity(), "login_verify_send_count_", currentCount);
                        }
                    }
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码已发送，请注意查收");
                    hasGaptcha = true;
                    // Disables the button and starts a countdown that re-enables it after
                    // totalMills, blocking repeat sends.
                    btnGetCaptcha.setEnabled(false);
                    btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
                    countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
                    countDownTimer.start();
                    break;

                case CAPTCHA_VERTIFY_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    successBroadcast();
                    break;


                case CAPTCHA_VERTIFY_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码错误");
                    break;

                case CAPTCHA_VERTIFY_REQUEST_FAIL:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;

                case CAPTCHA_MAX_COUNT_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试或用密码登录");
                    break;
            }
        }
    };

    /**
     * 100 * 1000 = 100000 ms, giving 100 one-second ticks of VerifyCountDownTimer.
     */
    private boolean hasGaptcha = false;
    private static final long totalMills = 100 * 1000;

    /**
     * Tracks whether the username field has text; in code mode login also requires agreement via
     * setBtnRegister, while in password mode both fields just need text.
     */
    TextWatcher namewatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                isUserNameOk = true;
            } else {
                isUserNameOk = false;
            }

            if (loginMode) {
                if (s.length() > 0) {
                    if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.DEFAULT) {
                        btnGetCaptcha.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
                    } else {
                        btnGetCaptcha.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
                    }
                } else {
                    btnGetCaptcha.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
                }
                setBtnRegister();
            } else {
                if (isUserNameOk && isPswOk) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon only while the field has text.
            et_username.setClearIconVisible(s.length() > 0);
        }
    };

    /**
     * Tracks whether the password or code field has text and applies the same button rules as the
     * username watcher.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            et_password.setClearIconVisible(s.length() > 0);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s.length() > 0) {
                isPswOk = true;
            } else {
                isPswOk = false;
            }

            if (loginMode) {
                setBtnRegister();
            } else {
                if (isUserNameOk && isPswOk) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        }

    };

    ImageView iv_weixin;
    ImageView iv_qq;
    ImageView iv_weibo;
    TextView tvForgetPassword;
    TextView tvChange;
    /**
     * 账户密码登录相关按钮
     */
    // 账户密码框
    ClearEditText et_username;
    /**
     * Holds the password in account mode and the SMS code in code mode.
     */
    ClearEditText et_password;
    Button btn_login;

    /**
     * A TextView used as the send-code button; its enabled state and text are driven by the
     * countdown timer.
     */
    TextView btnGetCaptcha;

    /**
     * Both notice values post the same return event; the countdown is cancelled so it stops
     * updating the button after destroy.
     */
    @Override
    public void onDestroy() {
        if (indexNotice != null) {
            if (indexNotice.equals("1")) {
                OttoUtil.getBusInstance().post("预警通知返回");
            } else if (indexNotice.equals("2")) {
                OttoUtil.getBusInstance().post("预警通知返回");
            }
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Assumes findView has run, since configPlatforms is what creates umShareUtil.
        umShareUtil.getUMShareAPI().release();
        super.onDestroy();
    }

    /**
     * Starts UpdateService with the download address, name, icon, file name and type 1, closes the
     * prompt, and marks QQ as installed so the next QQ click checks again.
     */
    private final Installer qqInstaller = new Installer() {

        @Override
        public void onClick(View arg0) {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, UpdateService.class);
            intent.putExtra(UpdateService.DOWNLOAD_URL, qq_address);
            intent.putExtra(UpdateService.DOWNLOAD_APP_NAME, "QQ");
            intent.putExtra(UpdateService.DOWNLOAD_ICON,
                    ResUtil.getResofR(mContext).getDrawable("qq_login"));
            intent.putExtra(UpdateService.DOWNLOAD_FILE_NAME,
                    "mobileqq_android.apk");
            intent.putExtra(UpdateService.DOWNLOAD_TYPE, 1);
            activity.startService(intent);
            dismiss();
            isQQInstalled = true;
        }

    };

    /**
     * Same as qqInstaller but with the WEIXIN download details and type 2; it does not touch
     * isQQInstalled.
     */
    private final Installer weixinInstaller = new Installer() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, UpdateService.class);
            intent.putExtra(UpdateService.DOWNLOAD_URL, wx_address);
            intent.putExtra(UpdateService.DOWNLOAD_APP_NAME, "微信");
            intent.putExtra(UpdateService.DOWNLOAD_ICON,
                    ResUtil.getResofR(mContext).getDrawable("weixin_login"));
            intent.putExtra(UpdateService.DOWNLOAD_FILE_NAME,
                    "weixin610android540.apk");
            intent.putExtra(UpdateService.DOWNLOAD_TYPE, 2);
            activity.startService(intent);
            dismiss();
        }

    };

    /**
     * Download locations passed to UpdateService by the two installers.
     */
    static final String qq_address = "http://sqdd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk";
    static final String wx_address = "http://dldir1.qq.com/weixin/android/weixin610android540.apk";

    /**
     * Set to false when a QQ click finds the app missing; while false, later QQ clicks stop at the
     * toast without calling isInstall, until qqInstaller sets it back.
     */
    private boolean isQQInstalled = true;

    /**
     * Base for install prompts; installAlert stores the dialog it shows here so the listener can
     * close it.
     */
    private abstract class Installer implements View.OnClickListener {
        Dialog dialog;

        /**
         * Clears hasDialog only when a dialog was stored, so a prompt can be shown again after
         * this.
         */
        void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
                hasDialog = false;
            }
        }
    }

    /**
     * The hasDialog guard keeps at most one install prompt on screen; the installer handles the
     * confirm button and the other button just dismisses.
     */
    private final void installAlert(String title, String message, final Installer installer) {
        if (hasDialog) {
            return;
        }
        installer.dialog = DialogUtil.confirm(mContext, title, message, installer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installer.dismiss();
            }
        });
        hasDialog = true;
    }

    /**
     * Order matters: the ticket callback and every registered OnLoginCallback run, and the user
     * model is refreshed, before the hosting screen is closed.
     */
    private void finish() {
        Log.e(TAG, "LoginFragment finish called!");
        if (callback != null) {
            callback.onTakenTicket(UserUtil.getAccessTicket());
        }
        // Callbacks must not register or remove callbacks inside onLogin, because the shared list
        // is being iterated here.
        for (OnLoginCallback callback : callbacks) {
            callback.onLogin();
        }
        UserModelHolder.getInstance().refreshUserModel(mContext);
        Activity activity = getActivity();
        if (activity instanceof LoginActivity) {
            // This path sets RESULT_CANCELED before finishing LoginActivity, while the back button
            // path sets RESULT_OK.
            activity.setResult(Activity.RESULT_CANCELED);
            Log.e(TAG, "activity finish called!");
            activity.finish();
        } else {
            Log.e(TAG, "LoginFragment popBack, parent Activity is " + activity.getClass().getName());
            popBack();
        }
    }

    /**
     * Implemented by other screens that need to react when a login completes; see
     * registerLoginCallback.
     */
    public interface OnLoginCallback {
        void onLogin();
    }

    private boolean isToLogin;
    private boolean isFromRealname;

    /**
     * Hides the soft keyboard for any click, then dispatches by comparing the clicked view with
     * each known view.
     */
    @Override
    public void onClick(View v) {
        UIUtil.hideSoftInput(mContext, et_password);
        UIUtil.hideSoftInput(mContext, et_username);

        if (v == btn_login) {
            // 检查网络
            if (!isNetwrokAvaiable()) {
                DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
                return;
            }

            // When both fields are empty the click is ignored silently; otherwise each missing
            // field gets its own toast.
            final String userName = et_username.getText().toString().trim();
            String psw = et_password.getText().toString().trim();
            if (userName.isEmpty() && psw.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(userName)) {
                DialogUtil.toast(mContext, "请输入用户名");
                return;
            }

            if (TextUtils.isEmpty(psw)) {
                if (loginMode) {
                    DialogUtil.toast(mContext, "请输入验证码");
                } else {
                    DialogUtil.toast(mContext, "请输入密码");
                }
                return;
            }

            // Stores the username; USER_INFO03 records the login type, 1 for password, 3 for code
            // and 2 for third-party logins set elsewhere, and USER_INFO02 holds the SHA-1 digest
            // or is cleared.
            SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, userName);
            if (loginMode) {
                SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, "");
                SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 3);
            } else {
                // psw is replaced by its digest, so vertifyUserLoginInfo receives the hash while
                // smsLoginInfo receives the raw code.
                psw = SHA1.getDigestOfString(psw.getBytes());
                SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, psw);
                SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 1);
            }
            // Shows the progress dialog before the request; each result path posts a message whose
            // handler case dismisses it.
            showDialog();
            if (loginMode) {
                String selectCityCode = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
                UserProxy.getInstance(mContext).smsLoginInfo(userName, psw, selectCityCode, new UserProxy.VertifyLoginCallback() {
                    @Override
                    public void onSuccess(String accessTicket) {
                        Log.e("BaseAgent", "onSucces");
                        getUserInfo(accessTicket);
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        int msg;
                        // Code 900905 maps to LOGIN_ERROR_CAPTCHA and 600 to LOGIN_NET_ERROR;
                        // everything else becomes LOGIN_FAIL.
                        switch (errorCode) {
                            case "900905":
                                msg = LOGIN_ERROR_CAPTCHA;
                                break;
                            case "600":
                                msg = LOGIN_NET_ERROR;
                                break;
                            default:
                                msg = LOGIN_FAIL;
                                break;
                        }
                        mHandler.obtainMessage(msg).sendToTarget();
                    }
                });
            } else {
                UserProxy.getInstance(mContext).vertifyUserLoginInfo(userName, psw, "", new UserProxy.VertifyLoginCallback() {
                    @Override
                    public void onSuccess(String accessTicket) {
                        Log.e("BaseAgent", "onSucces");
                        getUserInfo(accessTicket);
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        Log.e("BaseAgent", "onFailed: " + errorCode);
                        // Only the string "600" becomes LOGIN_NET_ERROR; any other code shows the
                        // wrong-credentials toast through LOGIN_FAIL.
                        int msg = errorCode.equals(Integer.toString(600)) ? LOGIN_NET_ERROR : LOGIN_FAIL;
                        mHandler.obtainMessage(msg).sendToTarget();
                    }
                });
            }

        } else if (v == iv_weibo) {
            // 检查网络
            if (!isNetwrokAvaiable()) {
                DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
                return;
            }

            if (useThirdInfoCache && thirdInfo != null) {
                veryfifyThirdLogin();
            } else {
                // When already authorized it shows the dialog and fetches the account data
                // directly; otherwise doOauthVerify runs first and no dialog is shown yet.
                if (umShareUtil.isAuthorize(SHARE_MEDIA.SINA)) {
                    showDialog();
                    platform = SHARE_MEDIA.SINA;
                    umShareUtil.getAuthority(SHARE_MEDIA.SINA, this); // 已经授权直接获取id
                } else {
                    platform = SHARE_MEDIA.SINA;
                    umShareUtil.doOauthVerify(SHARE_MEDIA.SINA, this); // 没有授权先授权再获取id
                }
            }

        } else if (v == iv_qq) {
            // 检查网络
            if (!isNetwrokAvaiable()) {
                DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
                return;
            }

            // Short-circuit: once isQQInstalled is false, isInstall is not called again.
            if (!(isQQInstalled && umShareUtil.isInstall(SHARE_MEDIA.QQ))) {
                isQQInstalled = false;
                DialogUtil.toast(mContext, "检测到您的手机未安装QQ，请安装后重试");
                return;
            }

            if (useThirdInfoCache && thirdInfo != null) {
                veryfifyThirdLogin();
            } else {
                // 防止短时间内重复请求授权
                boolean canRequest = SystemClock.elapsedRealtime() - qqLastDoauther > DELAY;
                if (canRequest) {
                    platform = SHARE_MEDIA.QQ;
                    // No progress dialog is shown here; the dialog appears only when
                    // veryfifyThirdLogin reaches its non-WEIXIN branch.
                    umShareUtil.getAuthority(SHARE_MEDIA.QQ, this);

                    qqLastDoauther = SystemClock.elapsedRealtime();
                }
            }

        } else if (v == iv_weixin) {

            // 检查网络
            if (!isNetwrokAvaiable()) {
                DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
                return;
            }

            // Unlike QQ, there is no remembered flag, so the install check runs on every WEIXIN
            // click.
            if (!umShareUtil.isInstall(SHARE_MEDIA.WEIXIN)) {
                DialogUtil.toast(mContext, "检测到您的手机未安装微信，请安装后重试");
                return;
            }

            if (useThirdInfoCache && thirdInfo != null) {
                veryfifyThirdLogin();
            } else {
                if (umShareUtil.isAuthorize(SHARE_MEDIA.WEIXIN)) {
                    showDialog();
                    platform = SHARE_MEDIA.WEIXIN;
                    umShareUtil.getAuthority(SHARE_MEDIA.WEIXIN, this); // 已经授权直接获取id
                } else {
                    // Same DELAY throttle as QQ, using its own timestamp so the two platforms do
                    // not block each other.
                    boolean canRequest = SystemClock.elapsedRealtime() - wxLastDoauther > DELAY;
                    if (canRequest) {
                        platform = SHARE_MEDIA.WEIXIN;
                        umShareUtil.getAuthority(SHARE_MEDIA.WEIXIN, this);
                        wxLastDoauther = SystemClock.elapsedRealtime();
                    }
                }
            }

        } else if (v == titleView.getRightButton()) {
            // Replaces this fragment with the registration screen without adding to the back
            // stack.
            initRegistFragment();

        } else if (v == tvForgetPassword) {
            toForgetPassword();

        } else if (v == tvChange) {
            // Password mode allows text usernames and masks the password; code mode clears both
            // fields and restricts them to digits. The cleared text also fires the watchers, which
            // resets the field flags.
            loginMode = !loginMode;
            if (!loginMode) {
                tvForgetPassword.setVisibility(View.VISIBLE);
                tvChange.setText("短信验证登录");
                btn_login.setText("登录");

                captcha_panel.setVisibility(View.GONE);
                iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_password"));
                agreement_panel.setVisibility(View.GONE);
                et_password.setText("");
                et_password.setHint("密码");
                et_username.setHint("用户名或手机号");
                et_username.setInputType(InputType.TYPE_CLASS_TEXT);
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                UIUtil.hideSoftInput(mContext, et_password);
            } else {
                tvForgetPassword.setVisibility(View.GONE);
                tvChange.setText("账号密码登录");
                btn_login.setText("验证并登录");

                captcha_panel.setVisibility(View.VISIBLE);
                iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_capa"));
                et_password.setText("");
                et_password.setHint("验证码");
                et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_username.setHint("手机号");
                et_username.setText("");
                et_username.setInputType(InputType.TYPE_CLASS_NUMBER);
                UIUtil.hideSoftInput(mContext, et_password);
            }
        } else if (v == titleView.getBtnBack()) {
            // Stops the countdown before leaving so it does not keep updating the button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Activity activity = getActivity();
            if (activity instanceof LoginActivity) {

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                popBack();
            }
            if (callback != null) {
                // Runs after closing, so the caller learns of the cancel even when the activity is
                // already finishing.
                callback.onLoginCancel();
            }
            return;

        } else if (v == btnGetCaptcha) {
            // Checks run in order: exactly 11 characters, CommonUtil.isMobileNO, network, then the
            // daily cap.
            if (et_username.getText().length() > 0) {
                if (et_username.getText().length() != 11) {
                    DialogUtil.toast(mContext, "手机号码输入有误哦");
                    return;
                }
                if (!CommonUtil.isMobileNO(et_username.getText().toString())) {
                    DialogUtil.toast(getActivity(), "短信罢工了，请稍后再试下");
                    return;
                }
                if (!isNetwrokAvaiable()) {
                    DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
                    return;
                }

                //  不超过十次
                boolean isCanDo = true;
                String disMissTime = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_");
                if (DateUtil.isSameDay(disMissTime)) {
                    int currentCount = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_", 0);
                    if (currentCount >= 10) {
                        isCanDo = false;
                    }
                } else {
                    SpUtils.putValueToSp(getActivity(), "login_verify_send_time_", DateUtil.getCurrentDateStr());
                    SpUtils.putValueToSp(getActivity(), "login_verify_send_count_", 0);
                }
                if (!isCanDo) {
                    DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试或用密码登录");
                } else {
                    // Assigned directly to mdialog so the captcha result cases in mHandler dismiss
                    // this dialog.
                    mdialog = DialogUtil.showProgress(getActivity(), "提交中");
                    GetCaptcha();
                }

            } else {
                DialogUtil.toast(mContext, "请输入手机号");
            }

        } else if (v == ivAgreement) {
            setAgreeState();

        } else if (v == tvLink) {
            toAgreement();
        }
    }

    /**
     * One progress dialog shared by the login, captcha and third-party flows; showDialog replaces
     * it only when it is not showing.
     */
    private Dialog mdialog;

    private void toAgreement() {
        AgreementFragment mAgreementFragment = new AgreementFragment(true);
        pushFragment(mAgreementFragment);
    }

    /**
     * Fetches the user details after any successful login; code 5555 leads to the nickname screen,
     * and any other code goes to LOGIN_FAIL as a boxed Integer that the handler unboxes.
     */
    final void getUserInfo(final String accessTicket) {
        UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
                mHandler.obtainMessage(LOGIN_SUCCESS, accessTicket).sendToTarget();
            }

            @Override
            public void onFailed(int errorcode) {
                if (errorcode == 5555) {
                    mHandler.obtainMessage(LOGIN_FAIL_NO_NICKNAME).sendToTarget();
                } else {
                    mHandler.obtainMessage(LOGIN_FAIL, errorcode).sendToTarget();
                }
            }
        });
    }

    /**
     * Re-enables the send-code button and restores its label; both city branches use the same
     * colour.
     */
    private void resetGetVerifyCodeButton() {
        btnGetCaptcha.setEnabled(true);
        if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.DEFAULT) {
            btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
        } else {
            btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
        }
        btnGetCaptcha.setText("获取验证码");
    }

    private VerifyCountDownTimer countDownTimer;

    /**
     * Shows the whole seconds left on the button, e.g. 57400 ms left displays 57, and restores the
     * button when the time is up.
     */
    class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            if (btnGetCaptcha != null)
                btnGetCaptcha.setText("已发送(" + (l / 1000) + ")");
        }

        @Override
        public void onFinish() {
            // countDownTimer is the field, which is this timer once it has started, so the cancel
            // is on a timer that has already ended.
            if (null != countDownTimer)
                countDownTimer.cancel();
            if (btnGetCaptcha != null) {
                resetGetVerifyCodeButton();
            }
        }
    }

    /**
     * Last authorization request times in elapsedRealtime milliseconds; onResume sets both to 0.
     */
    private long qqLastDoauther;
    private long wxLastDoauther;

    /**
     * True while an install prompt from installAlert is open.
     */
    private boolean hasDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which is how authorization started from this
        // fragment reports back to the UMAuthListener callbacks.
        umShareUtil.getUMShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the stored authorization for the given platform and toasts success when the action
     * code is 200, or failure with the code otherwise.
     */
    void logout(final SHARE_MEDIA platform) {
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                String msg = "解除" + platform.toString() + "平台授权成功";
                if (action != 200) {
                    msg = "解除" + platform.toString() + "平台授权失败[" + action + "]";
                }
                DialogUtil.toast(mContext, msg);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        };
        umShareUtil.deleteOauth(platform, authListener);
    }

    /**
     * For WEIXIN, calls vertifyWeiXinLogin with the token and openid. For other platforms it needs
     * thirdInfo to be non-null, builds a token and login flag ("01" for SINA, "02" for QQ) and
     * calls vertifyUserThirdLogin. Any platform other than the three known ones throws.
     */
    private void veryfifyThirdLogin() {
        // For non-SINA platforms with no token in memory, falls back to the values onComplete
        // persisted.
        if (platform != SHARE_MEDIA.SINA) {
            if (accessToken == null) {
                accessToken = SpUtils.getStringToSp(mContext, "WEIXIN_TOKEN");
                openid = SpUtils.getStringToSp(mContext, "WEIXIN_OPENID");
            }
        }
        if (platform == SHARE_MEDIA.WEIXIN) {

            String selectCityCode = SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
            UserProxy.getInstance(mContext).vertifyWeiXinLogin(accessToken, openid, selectCityCode, new UserProxy.VertifyLoginCallback() {
                @Override
                public void onSuccess(String accessTicket) {
                    // The literal string "null" as ticket sends the user to bind a phone number
                    // instead of finishing the login.
                    if (accessTicket.equals("null")) {
                        mHandler.sendEmptyMessage(BIND_PHONE_NUMBER);
                        return;
                    }
                    // Records login type 2 and the platform name before fetching the user details.
                    SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 2);
                    SpUtils.putValueToSp(mContext, "third_platform", SHARE_MEDIA.WEIXIN.name());
                    Log.d(TAG, "第三方登录：onSuccess");

                    getUserInfo(accessTicket);
                }

                @Override
                public void onFailed(String errorCode) {
                    Log.d(TAG, "第三方登录：onFailed, " + errorCode);
                    mHandler.obtainMessage(THIRD_LOGIN_FAIL).sendToTarget();
                }
            });

        } else {
            // This local shadows the field: a non-null "access_token" entry in thirdInfo wins,
            // otherwise the field is used, and null becomes an empty string.
            String accessToken = this.accessToken;
            Object tmpAccessToken = thirdInfo.get("access_token");
            if (tmpAccessToken != null) {
                accessToken = tmpAccessToken.toString();
            }
            if (accessToken == null)
                accessToken = "";

            String thirdLoginFlag;
            if (platform == SHARE_MEDIA.SINA) {
                openid = null;
                thirdLoginFlag = "01";
            } else if (platform == SHARE_MEDIA.QQ) {
                openid = "YOUR_QQ_APP_ID";
                thirdLoginFlag = "02";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                if (openid == null) {
                    openid = thirdInfo.get("openid").toString();
                }

                thirdLoginFlag = "03";
            } else {
                throw new NullPointerException("platform is null");
            }


            showDialog();
            String selectCityCode = SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
            UserProxy.getInstance(mContext).vertifyUserThirdLogin(accessToken, thirdLoginFlag, openid, selectCityCode, new UserProxy.VertifyLoginCallback() {
                @Override
                public void onSuccess(String accessTicket) {
                    // Clears the saved username, so the next time findView runs the username field
                    // starts empty after a third-party login.
                    SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, "");
                    SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 2);
                    SpUtils.putValueToSp(mContext, "third_platform", platform.name());
                    Log.d(TAG, "第三方登录：onSuccess");

                    getUserInfo(accessTicket);
                }

                @Override
                public void onFailed(String errorCode) {
                    Log.d(TAG, "第三方登录：onFailed, " + errorCode);
                    mHandler.obtainMessage(THIRD_LOGIN_FAIL).sendToTarget();
                }
            });
        }
    }

    /**
     * Avoids stacking progress dialogs; a new one is created only when none exists or the current
     * one is hidden.
     */
    private void showDialog() {
        if (mdialog == null || !mdialog.isShowing()) {
            mdialog = DialogUtil.showProgress(getActivity(), "登录中");
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * Stores the auth map, logs only its key names, saves the "accessToken" and "openid" entries
     * under the WEIXIN_* keys whatever the platform is, and then verifies. A null map only closes
     * the dialog.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> info) {
        if (info != null) {
            thirdInfo = info;
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();
            for (String key : keys) {
                sb.append(key + ";");
            }
            Log.d(TAG, "info: " + sb.toString());

            accessToken = info.get("accessToken");
            openid = info.get("openid");
            SpUtils.putValueToSp(mContext, "WEIXIN_TOKEN", accessToken);
            SpUtils.putValueToSp(mContext, "WEIXIN_OPENID", openid);

            // Uses the platform field set in onClick, not this method's parameter, to pick the
            // verification path.
            veryfifyThirdLogin();

        } else {
            Log.d(TAG, "发生错误：" + i);
            if (mdialog != null) {
                mdialog.dismiss();
            }
        }
    }

    /**
     * Logs the platform name and error and closes any progress dialog; no toast is shown.
     */
    @Override
    public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
        Log.e(TAG, platform.name() + " : " + throwable.toString());
        if (mdialog != null) {
            mdialog.dismiss();
        }
    }

    /**
     * A cancelled authorization just closes the progress dialog.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform, int i) {
        System.out.println("取消了");
        if (mdialog != null) {
            mdialog.dismiss();
        }
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity state has been
     * saved, where a plain commit would throw.
     */
    private void initRegistFragment() {
        RegistFragment registFragment = new RegistFragment();

        FragmentTransaction xft = getActivity().getSupportFragmentManager().beginTransaction();

        xft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), registFragment);
        xft.commitAllowingStateLoss();
    }

    /**
     * Added to the back stack under "loginfragment", so back from the reset screen returns to this
     * login screen.
     */
    private void toForgetPassword() {
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();

        FragmentTransaction xft = getActivity().getSupportFragmentManager().beginTransaction();
        xft.addToBackStack("loginfragment");
        xft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), forgetPasswordFragment);

        xft.commitAllowingStateLoss();
    }


    /**
     * Initialises the title bar, finds the views, pre-fills the last saved username, applies the
     * layout for the current mode and creates the share helper.
     */
    @Override
    protected void findView() {
        initTitleViews();

        third_panel = (LinearLayout) rootView.findViewById(ResUtil.getResofR(mContext).getId("third_panel"));
        agreement_panel = (LinearLayout) rootView.findViewById(ResUtil.getResofR(mContext).getId("agreement_panel"));
        tv_welcome = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId("tv_welcome"));

        tv_welcome.setText("欢迎来到城市服务");
        ivAgreement = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId("ivAgreement"));
        ImageUtil.setDefaulIco(mContext, ivAgreement, "agreement_select");
        tvLink = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId("tvLink"));
        tvLink.setText("城市服务注册及隐私协议");

        agreement_panel.setVisibility(View.GONE);

        et_username = (ClearEditText) rootView.findViewById(ResUtil.getResofR(mContext).getId("et_username"));
        String userName = SpUtils.getStringToSp(mContext, CachConstants.USER_INFO01);
        et_username.setText(userName);
        et_username.setClearIconVisible(userName.length() > 0);
        et_username.setSelection(userName.length());
        et_username.setHint("用户名或手机号");
        et_username.setInputType(InputType.TYPE_CLASS_TEXT);

        // The username is set before setListener attaches the watcher, so the flag has to be
        // seeded by hand here.
        isUserNameOk = !userName.isEmpty();


        iv_pass = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId("iv_pass"));

        et_password = (ClearEditText) rootView.findViewById(ResUtil.getResofR(mContext).getId("et_password"));

        tvForgetPassword = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId("tvForgetPassword"));

        btnGetCaptcha = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
        if (userName.length() > 0) {
            btnGetCaptcha.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
        }
        captcha_panel = rootView.findViewById(ResUtil.getResofR(mContext).getId("captcha_panel"));
        tvChange = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId("tvChange"));
        ivContent = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId("ivContent"));
        // The header image is chosen by the drawable name in AppConfig.localloginic.
        ivContent.setImageResource(ResUtil.getResofR(mContext).getDrawable(AppConfig.localloginic));

        iv_weixin = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId("iv_weixin"));
        iv_qq = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId("iv_qq"));
        tvAgreement = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId("tvAgreement"));
        iv_weibo = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId("iv_weibo"));
        btn_login = (Button) rootView.findViewById(ResUtil.getResofR(mContext).getId("btn_login"));
        // setOnClickListener in setListener makes the button clickable again, so whether a press
        // works is left to setEnabled, driven by the watchers.
        btn_login.setClickable(false);

        // 这里是修改选择的地方。。。
        if (!loginMode) {
            tvForgetPassword.setVisibility(View.VISIBLE);
            tvChange.setText("短信验证登录");
            btn_login.setText("登录");

            captcha_panel.setVisibility(View.GONE);
            iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_password"));
            agreement_panel.setVisibility(View.GONE);
            et_password.setText("");
            et_password.setHint("密码");
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            UIUtil.hideSoftInput(mContext, et_password);
        } else {
            tvForgetPassword.setVisibility(View.GONE);
            tvChange.setText("账号密码登录");
            btn_login.setText("登  录");

            captcha_panel.setVisibility(View.VISIBLE);
            iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_capa"));
            et_password.setText("");
            et_password.setHint("验证码");
            et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
            UIUtil.hideSoftInput(mContext, et_password);
        }

        // Must run here because onClick and onDestroy use umShareUtil.
        configPlatforms();
    }

    private void configPlatforms() {
        umShareUtil = new UMShareUtil(getActivity());
    }

    @Override
    protected void setListener() {
        et_password.addTextChangedListener(watcher);
        et_username.addTextChangedListener(namewatcher);
        // On any focus change of one field, its clear icon follows its own text and the other
        // field's icon is hidden.
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_password.setClearIconVisible(et_password.getText().length() > 0);
                et_username.setClearIconVisible(false);
            }
        });
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_username.setClearIconVisible(et_username.getText().length() > 0);
                et_password.setClearIconVisible(false);
            }
        });
        iv_weixin.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        btnGetCaptcha.setOnClickListener(this);
        ivAgreement.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

    }


    /**
     * Builds the title bar from getView(), so it only works once onCreateView has returned
     * rootView.
     */
    private void initTitleViews() {
        titleView = new TitleView(getView());
        titleView.setTitleText("登录");
        titleView.getRightButton().setText("      注册");
        titleView.getRightButton().setOnClickListener(this);
        titleView.getRightButton().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    protected String statisticalPageCode() {
        return "m0501";
    }

    @Override
    protected String statisticalPageName() {
        return "登录页";
    }

    /**
     * Returns false, leaving key events unconsumed for the caller to handle.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Requests the daily login points only when no time is stored or the stored time is not today.
     * A positive result shows the points popup, while zero points or a failure post ALERT_SUCCESS.
     */
    private void productPoint() {
        String lastProductTime = SpUtils.getStringToSp(mContext, CachConstants.LAST_LOGIN_POINT_TIME);
        if (TextUtils.isEmpty(lastProductTime) || !DateUtil.isSameDay(lastProductTime)) {
            PointProxy.getInstance(mContext).productLoginPoint("PT00000000001001", new PointProxy.DefaultRequestLoginPointsCallback() {

                @Override
                public void onSuccess(int points, int bonus) {
                    if (points > 0) {
                        Message msg = Message.obtain();
                        msg.what = GET_POINT_SUCCESS;
                        msg.arg1 = points;
                        msg.arg2 = bonus;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.obtainMessage(ALERT_SUCCESS).sendToTarget();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    mHandler.obtainMessage(ALERT_SUCCESS).sendToTarget();
                }
            });
        }
    }


}
