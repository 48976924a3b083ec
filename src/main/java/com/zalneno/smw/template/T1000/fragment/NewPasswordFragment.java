/*
 * Runs the set-new-password screen for the account in BaseContext.registName: a verification code
 * is requested when the view is first created, the user enters it with a new password, and on
 * success the fragment logs in with the new password and finishes the activity. The UserProxy
 * callbacks shown here do not touch views; they post `what` codes to mHandler, whose switch drives
 * toasts, the resend countdown, the progress dialog and the login chain. That chain runs in a
 * fixed order: userModifyPassWord, then vertifyUserLoginInfo with the SHA-1 digest, then
 * getUserDetailInfo. A per-day send count kept in SharedPreferences limits code requests.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.util.PasswordUtil;

public class NewPasswordFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "NewPasswordFragment";
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the fragment; every network callback below goes through here so view updates
     * happen on that thread.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // newPassword was assigned in the success callback just before this message was
                // posted. The progress dialog is left open here because the login steps started by
                // toGetUserInfo dismiss it in their own cases.
                case MODIFY_PASSWORD_SECCESS:
                    Context context = mContext;
                    BaseContext baseContext = AppContext.appContext;
                    SpUtils.putValueToSp(context, "account", BaseContext.registName);
                    Context context1 = mContext;
                    BaseContext baseContext1= AppContext.appContext;
                    SpUtils.putValueToSp(context1, "password", SHA1.getDigestOfString(newPassword.getBytes()));
                    DialogUtil.toast(mContext, "设置新密码成功");
                    BaseContext baseContext2 = AppContext.appContext;
                    toGetUserInfo(BaseContext.registName, newPassword);
                    break;
                // msg.obj is the reason string passed to the modify callback's onFailed.
                case MODIFY_PASSWORD_FAILED:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, msg.obj.toString());
                    break;
                case GET_VCODE_FAILED:
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;
                // Setting hasGaptcha stops onCreateView from sending another code if the view is
                // recreated, and the button stays disabled until the 100-second countdown finishes
                // or the user taps next.
                case GET_VCODE_SUCCESS:
                    DialogUtil.toast(mContext, "验证码已发送，请注意查收");
                    hasGaptcha = true;
                    btnGetCaptcha.setEnabled(false);
                    btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("white")));
                    btnGetCaptcha.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
                    countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
                    countDownTimer.start();
                    // An empty stored time starts the record with today's date and a count of 1. A
                    // later send on the same day adds one to the count, which GetCaptcha compares
                    // against 10.
                    String savedTime=SpUtils.getStringToSp(getActivity(),"login_verify_send_time_04");
                    if(savedTime.isEmpty()){
                        SpUtils.putValueToSp(getActivity(),"login_verify_send_time_04",DateUtil.getCurrentDateStr());
                        SpUtils.putValueToSp(getActivity(),"login_verify_send_count_04",1);
                    }else{
                        if(DateUtil.isSameDay(savedTime)){
                            int sendCountNum=SpUtils.getIntToSp(getActivity(),"login_verify_send_count_04",0);
                            SpUtils.putValueToSp(getActivity(),"login_verify_send_count_04",sendCountNum+1);
                        }
                    }
                    break;
                case LOGIN_SUCCESS:
                    // Device info is uploaded only while this flag string is empty. Then the user
                    // model is refreshed, the dialog is closed, a fixed string event is posted on
                    // the Otto bus and the host activity is finished.
                    if(SpUtils.getStringToSp(getActivity(),"HAVE_UPLOADED_DEVICE_INFO").isEmpty()){
                        uploadBaseInfo();
                    }
                    //重置UserModel
                    UserModelHolder.getInstance().refreshUserModel(mContext);
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    OttoUtil.getBusInstance().post("退出登录成功");
                    NewPasswordFragment.this.getActivity().finish();
                    break;
                case LOGIN_NET_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "登录失败，请稍后重新登录");
                    break;
                case LOGIN_FAIL_NO_NICKNAME:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    // The password is already changed at this point; only the nickname is missing,
                    // so the user is sent to the nickname screen instead of being shown an error.
                    startUpdateNickName();
                    break;
                case CAPTCHA_MAX_COUNT_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
                    break;
            }
        }
    };
    private Dialog mdialog;
    private Button btnNext;
    private TextView tvMessage;
    private String noticeMessage;
    private LinearLayout ll;
    private VerifyCountDownTimer countDownTimer;
    private ClearEditText etNewPassword;
    private ClearEditText etCaptcha;
    private Button btnGetCaptcha;
    private String newPassword;
    public LinearLayout llMainContainer;
    private boolean hasGaptcha = false;
    /**
     * Two groups of codes: 1 to 4 for the password and code requests, 1001 and above for the login
     * chain. All values are distinct, so one switch can dispatch them all.
     */
    private static final int MODIFY_PASSWORD_SECCESS = 1;
    private static final int MODIFY_PASSWORD_FAILED = 2;
    private static final int GET_VCODE_FAILED = 3;
    private static final int GET_VCODE_SUCCESS = 4;
    private static final int LOGIN_SUCCESS = 1001;
    private static final int LOGIN_NET_ERROR = 1005;
    private static final int LOGIN_FAIL_NO_NICKNAME = 1006;
    /**
     * 100 * 1000 ms is 100 seconds; with the 1000 ms tick used below, the button counts down from
     * about 99 to 0.
     */
    private static final long totalMills = 100 * 1000;
    private static final int CAPTCHA_MAX_COUNT_ERROR = 1017;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("newpassword_fragment"), container, false);
        // Requests a code as soon as the layout is inflated, unless a previous send succeeded.
        if (!hasGaptcha)
            GetCaptcha();
        return ll;
    }

    @Override
    public void onClick(View v) {
        // Both soft keyboards are hidden before any branch, whichever button was tapped.
        UIUtil.hideSoftInput(mContext, etNewPassword);
        UIUtil.hideSoftInput(mContext, etCaptcha);
        if (v.getId() == ResUtil.getResofR(mContext).getId("btnGetCaptcha")) {

            GetCaptcha();

        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btnNext")) {
            // Stopping the countdown and re-enabling the button lets the user ask for a fresh code
            // if the change fails.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                resetGetVerifyCodeButton();
            }
            modifyPassword();

        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_back")) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void findView() {
        // Uses ll, so it depends on onCreateView having inflated the layout first.
        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));
        btnGetCaptcha = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
        etCaptcha = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));
        etNewPassword = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etNewPassword"));
        BaseContext baseContext = AppContext.appContext;
        String account =hideTel(BaseContext.registName);
        // The masked account is formatted into the captcheString resource and shown as the notice
        // text.
        noticeMessage = getResources().getString(ResUtil.getResofR(mContext).getString("captcheString"), account);
        tvMessage.setText(noticeMessage);
        initTitleViews();
    }

    /**
     * Masks characters 3 to 6 when the string has at least 11 characters, e.g. 12345678901 becomes
     * 123****8901; shorter strings are returned unchanged.
     */
    private String hideTel(String tel){
        if(tel.length() >= 11){
            return tel.substring(0,3)+ "****" + tel.substring(7);
        }
        return tel;
    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(this);
        btnGetCaptcha.setOnClickListener(this);
        etCaptcha.addTextChangedListener(capwatcher);
        etNewPassword.addTextChangedListener(watcher);
    }

    private void GetCaptcha() {
        // If the stored send time is today and the stored count is 10 or more, no request is made
        // and the daily-limit toast is shown; otherwise a code is requested for the account with
        // type "04".
        String saveTime=SpUtils.getStringToSp(getActivity(),"login_verify_send_time_04");
        boolean canSend=true;
        if(DateUtil.isSameDay(saveTime)){
            int saveCountNum=SpUtils.getIntToSp(getActivity(),"login_verify_send_count_04",0);
            if(saveCountNum>=10)
                canSend=false;
        }
        if(canSend){
            BaseContext baseContext = AppContext.appContext;
            String account =BaseContext.registName;
            UserProxy.getInstance(mContext).getCaptcha(account, "04", new GetCaptchacallback());
        }else{
            DialogUtil.toast(mContext,"您已超出尝试次数，请明天再试");
        }
    }

    /**
     * Restores the enabled look and the resend label; called by the countdown's onFinish and by
     * the next button.
     */
    private void resetGetVerifyCodeButton() {
        btnGetCaptcha.setEnabled(true);
        btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("white")));
        btnGetCaptcha.setText("重新发送");
        btnGetCaptcha.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
    }

    private void modifyPassword() {
        // Checks run in order: empty, length outside 8 to 20, PasswordUtil.isContainAll, then any
        // space. For example, a 7- or 21-character input stops at the length check. The last three
        // failures all show the same rule text.
        final String password = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DialogUtil.toast(mContext, "密码不能为空!");
        } else if (password.length() < 8 || password.length() > 20) {
            DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
        } else if (!PasswordUtil.isContainAll(password)) {
            DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
        } else if (password.contains(" ")) {
            DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
        } else {
            BaseContext baseContext = AppContext.appContext;
            String account =BaseContext.registName;

            ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            // The dialog stays open until the failure case or a login outcome case in mHandler
            // dismisses it.
            mdialog = DialogUtil.showProgress(getActivity(), "提交中");
            // The code text is passed to the request without any local check; only the password is
            // validated above.
            UserProxy.getInstance(mContext).userModifyPassWord(account, etCaptcha.getText().toString(), password, new UserProxy.UserModifyPswCallback() {
                @Override
                public void onSuccess() {
                    // Copied to the field here so the handler can save its digest and log in with
                    // it once the message is processed.
                    newPassword = password;
                    mHandler.obtainMessage(MODIFY_PASSWORD_SECCESS).sendToTarget();
                }

                @Override
                public void onFailed(String reason) {
                    mHandler.obtainMessage(MODIFY_PASSWORD_FAILED, reason).sendToTarget();
                }
            });
        }
    }

    /**
     * An inner (non-static) class so ticks can update btnGetCaptcha on the enclosing fragment.
     */
    class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 42,700 ms remaining shows 42.
            btnGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Cancels the stored timer before restoring the button to its resend state.
            if (countDownTimer != null)
                countDownTimer.cancel();
            resetGetVerifyCodeButton();
        }
    }

    private class GetCaptchacallback implements UserProxy.getCaptchaCallback {
        @Override
        public void onSuccess() {
            mHandler.obtainMessage(GET_VCODE_SUCCESS).sendToTarget();
        }

        @Override
        public void onFailed(int code) {
            // Server code 500501 gets the same daily-limit toast as the local count check in
            // GetCaptcha; every other failure code gets the generic send-failed toast.
            if(code==500501)
                mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
            else
                mHandler.obtainMessage(GET_VCODE_FAILED).sendToTarget();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops further ticks from writing to the button after the fragment is
        // gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Attached to the code field. The anonymous class uses isCaptchaOk and isNewPasswordOk, which
     * are declared after it; instance fields start as false, so next stays disabled until both
     * fields have text.
     */
    TextWatcher capwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Focus decides which flag the changed text s belongs to, because this method does not
            // receive the field that changed.
            if (etCaptcha.isFocused()) {
                if (s.length() > 0) {
                    isCaptchaOk = true;
                } else {
                    isCaptchaOk = false;
                }
            }
            if (etNewPassword.isFocused()) {
                if (s.length() > 0) {
                    isNewPasswordOk = true;
                } else {
                    isNewPasswordOk = false;
                }
            }
            // Next is enabled only when both flags are true, e.g. a non-empty code with an empty
            // password keeps it disabled.
            if (isNewPasswordOk && isCaptchaOk) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            //内容改变之后设置清除图标是否显示
            etCaptcha.setClearIconVisible(s.length() > 0);
            // After the change, both flags are recomputed from the real field contents, so a
            // change made while neither field has focus still sets the flags correctly.
            if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
                isNewPasswordOk = false;

            } else {
                isNewPasswordOk = true;
            }
            if (TextUtils.isEmpty(etCaptcha.getText().toString())) {
                isCaptchaOk = false;

            } else {
                isCaptchaOk = true;
            }
        }
    };
    /**
     * These two flags are shared by both watchers and only control whether the next button is
     * enabled.
     */
    private boolean isCaptchaOk;
    private boolean isNewPasswordOk;
    /**
     * Attached to the password field; it follows the same logic as capwatcher, except
     * afterTextChanged toggles the clear icon on the password field.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etCaptcha.isFocused()) {
                if (s.length() > 0) {
                    isCaptchaOk = true;
                } else {
                    isCaptchaOk = false;
                }
            }
            if (etNewPassword.isFocused()) {
                if (s.length() > 0) {
                    isNewPasswordOk = true;
                } else {
                    isNewPasswordOk = false;
                }
            }
            if (isNewPasswordOk && isCaptchaOk) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            //内容改变之后设置清除图标是否显示
            etNewPassword.setClearIconVisible(s.length() > 0);
            if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
                isNewPasswordOk = false;

            } else {
                isNewPasswordOk = true;
            }
            if (TextUtils.isEmpty(etCaptcha.getText().toString())) {
                isCaptchaOk = false;

            } else {
                isCaptchaOk = true;
            }
        }
    };

    /**
     * The password is hashed with SHA-1 once, and that digest is saved with the username and the
     * value 1 under the USER_INFO keys before the login check is made.
     */
    private void toGetUserInfo(String username, String password) {
        String psw = SHA1.getDigestOfString(password.getBytes());
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, username);
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, psw);
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 1);
        UserProxy.getInstance(mContext).vertifyUserLoginInfo(username, psw, "", new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String userId) {
                // On a successful check the chain moves on to fetching user details; a failed
                // check goes straight to the network-error case.
                Log.e("BaseAgent","onSucces: " + userId);
                getUserInfo(userId);
            }

            @Override
            public void onFailed(String rsp) {
                Log.e("BaseAgent","onFailed: " + rsp);
                mHandler.obtainMessage(LOGIN_NET_ERROR).sendToTarget();
            }
        });
    }

    private final void getUserInfo(String mUserId) {

        UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {

            @Override
            public void onSuccess() {
                mHandler.obtainMessage(LOGIN_SUCCESS).sendToTarget();
            }

            // Every failure code except 5555 is treated as a network error and ends with the
            // retry-later toast.
            @Override
            public void onFailed(int code) {
                //5555：暂无用户昵称
                if (code == 5555) {
                    mHandler.obtainMessage(LOGIN_FAIL_NO_NICKNAME).sendToTarget();
                } else {
                    mHandler.obtainMessage(LOGIN_NET_ERROR).sendToTarget();
                }
            }
        });

    }

    /**
     * The user id falls back to an empty string when no account is active, so the upload still
     * runs.
     */
    private void uploadBaseInfo() {
        AccountsDbAdapter accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
        UserModel userModel = accountsDbAdapter.getActiveAccount();
        String userid = "";
        if (userModel != null) {
            userid = userModel.getmUserid();
        }
        //设备号
        Build build = new Build();
        String imei = CommonUtil.getDeviceID(mContext);
        //版本号
        String version = CommonUtil.getSdkVersion(getActivity());
        //mac地址
        WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // The MAC address is read from the current Wi-Fi connection info.
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        String channelId = SpUtils.getStringToSp(getActivity(), "BAIDU_PUSH_CHANNEL_ID");
        UserProxy.getInstance(getActivity()).uploadDeviceData(userid,imei,"1",mac,version);
    }

    private void startUpdateNickName() {
        // Argument 0 for SET_OR_CHANGE_NICKNAME is passed to the nickname fragment, which replaces
        // this one in fragment_container and is added to the back stack.
        UpdateNicknameFragment fragment = new UpdateNicknameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SET_OR_CHANGE_NICKNAME", 0);
        fragment.setArguments(bundle);

        FragmentTransaction mfagTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mfagTransaction.addToBackStack("updateNickFragment");
        mfagTransaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws if the
        // activity state was already saved when the handler message arrives.
        mfagTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Fixed page code and page name supplied to the BaseFragment statistics hooks.
     */
    @Override
    protected String statisticalPageCode() {
        return "m0503";
    }

    @Override
    protected String statisticalPageName() {
        return "设置新密码";
    }

    /**
     * 初始化头部view的数据
     */
    private void initTitleViews() {
        // The title bar is built on the fragment's root view, and its back button uses this
        // fragment as listener, so taps reach the btn_back branch of onClick.
        titleView = new TitleView(getView());
        titleView.setTitleText("设置新密码");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
}
