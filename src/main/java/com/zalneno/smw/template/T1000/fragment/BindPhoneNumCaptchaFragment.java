/*
 * Binds a phone number by sending an SMS captcha and then checking it, either through a plain
 * captcha check or, when bindForWeixin is set, through a WeChat access-ticket request that also
 * logs the user in. Every UserProxy callback except VertifyCaptchacallback.onFailed posts a
 * message code to mHandler, which shows toasts, starts the resend count-down, keeps per-day send
 * counts in SharedPreferences and moves to the next screen. A plain success stores the code and
 * number on MainActivity and replaces this page with SettingpasswordFragment. A WeChat success
 * hands the user id to the LoginFragment and pops back. findView must run before setListener,
 * which attaches listeners to the views it finds.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

// 第三方登录绑定页面
public class BindPhoneNumCaptchaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes for mHandler. All eight values (1 to 8) are distinct, so each picks exactly
     * one case in handleMessage.
     */
    private static final int BINDED_PHONE_NUMBER = 5;
    private static final int CAPTCHA_GET_ERROR = 1;
    private static final int CAPTCHA_GET_SUCCESS = 2;
    private static final int CAPTCHA_VERTIFY_SUCCESS = 3;
    private static final int CAPTCHA_VERTIFY_ERROR = 4;
    private static final String TAG = "BindPhoneNumCaptchaFragment";
    public LinearLayout llMainContainer;
    private ClearEditText etCaptcha;
    private TextView btnGetCaptcha;
    private Button btnNext;
    private boolean hasGaptcha = false;
    /**
     * Length of the resend count-down. With the 1000 ms interval used in mHandler, the button
     * counts down from about 99 seconds to 0 before onFinish frees it.
     */
    private static final long totalMills = 100000L;
    private LinearLayout rootLayout;
    private ClearEditText etPhoneNum;
    private VerifyCountDownTimer countDownTimer;
    /**
     * Picks the path in both getCaptcha and confirmCaptcha. The no-argument constructor leaves it
     * false and loginFragment null, and loginFragment is only used on the true path.
     */
    private boolean bindForWeixin = false;
    private LoginFragment loginFragment;
    /**
     * Copied from BaseContext in onCreateView. It only picks the key suffix for the daily-limit
     * check in getCaptcha: "04" when true, "03" when false.
     */
    private boolean isPhoneRegist = false;

    private static final int SERVER_ERROR = 6;
    private static final int FINISHED = 7;
    private static final int CAPTCHA_MAX_COUNT_ERROR = 8;

    public BindPhoneNumCaptchaFragment(){}

    /**
     * The LoginFragment is kept so that the WeChat path can ask it to load user info or report a
     * failed third-party login.
     */
    public BindPhoneNumCaptchaFragment(LoginFragment loginFragment, boolean bindForWeixin){
        this.bindForWeixin = bindForWeixin;
        this.loginFragment = loginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation, so a recreated view sees the current value.
        isPhoneRegist = BaseContext.isPhoneRegist;
        rootLayout = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("bindphonenum_fragment"), container,
                false);
        return rootLayout;
    }

    @Override
    protected void findView() {
        // The title is built from getView(), which is null until onCreateView has returned
        // rootLayout.
        initTitleViews();
        etCaptcha = (ClearEditText) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));
        etPhoneNum = (ClearEditText) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("etPhoneNum"));
        btnGetCaptcha = (TextView) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
        btnNext = (Button) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
    }

    @Override
    protected void setListener() {
        etCaptcha.addTextChangedListener(capwatcher);
        etPhoneNum.addTextChangedListener(watcher);
        btnGetCaptcha.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both keyboards are hidden before any branch runs, including clicks that match none of
        // the three views.
        UIUtil.hideSoftInput(mContext, etCaptcha);
        UIUtil.hideSoftInput(mContext, etPhoneNum);
        if(v == titleView.getBtnBack()){
            // Cancelling before popBack stops ticks from touching the button after this page has
            // left the screen.
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
            popBack();
        }else if(v == btnGetCaptcha){
            getCaptcha();
        }else if(v == btnNext){
            confirmCaptcha();
        }
    }

    /**
     * Checks that the number is non-empty and valid, then requests a captcha. The plain flow first
     * asks verifyTelphoneNum whether the number is taken and requests type "01" only after that
     * succeeds. The WeChat flow requests type "03" directly. The callbacks only post codes, and
     * mHandler does the UI work.
     */
    private void getCaptcha() {

        String mobile = etPhoneNum.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            DialogUtil.toast(getActivity(), "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobileNO(mobile)) {
            DialogUtil.toast(getActivity(),"您输入的手机号有误，请重新输入");
            return;
        }
        String type = "04";
        if(!isPhoneRegist)
            type = "03";
        if(!bindForWeixin) {
            UserProxy.getInstance(mContext).verifyTelphoneNum(
                    mobile,
                    new UserProxy.VertifyLoginCallback() {
                        @Override
                        public void onSuccess(String userID) {
                            // A "-1" userID means the number is already bound, whether it comes
                            // through onSuccess or onFailed. Any other failure becomes
                            // SERVER_ERROR.
                            if (userID.equals("-1")) {
                                mHandler.obtainMessage(BINDED_PHONE_NUMBER).sendToTarget();
                                return;
                            }
                            UserProxy.getInstance(mContext).getCaptcha
                                    (mobile, "01", new GetCaptchacallback());
                        }

                        @Override
                        public void onFailed(String userID) {
                            if (userID.equals("-1")) {
                                mHandler.obtainMessage(BINDED_PHONE_NUMBER).sendToTarget();
                                return;
                            }
                            mHandler.obtainMessage(SERVER_ERROR).sendToTarget();
                        }
                    });
        }else{
            UserProxy.getInstance(mContext).getCaptcha
                    (mobile, "03", new GetCaptchacallback());
        }

        //验证码一天不能超过10次
        if(DateUtil.isSameDay(SpUtils.getStringToSp(getActivity(), "login_verify_send_time_" + type))){
            // This runs after the request above has been issued, so it only shows the limit toast.
            // For example, a stored count of 10 on the same day shows it, and 9 does not.
            int count = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_" + type, 0);
            if(count >= 10){
                DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
            }
        }
    }

    /**
     * Status 500501 maps to the daily-limit toast. Every other failure status gives the generic
     * send-failed toast.
     */
    private class GetCaptchacallback implements UserProxy.getCaptchaCallback{
        @Override
        public void onSuccess() {

            mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
        }

        @Override
        public void onFailed(int statusCode) {

            if(statusCode == 500501){
                mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
            }else {
                mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
            }
        }
    }

    public Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CAPTCHA_GET_ERROR:
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;
                case CAPTCHA_GET_SUCCESS:
                    DialogUtil.toast(mContext, "验证码已发送，请注意查收");
                    hasGaptcha = true;
                    // The button stays disabled until the count-down's onFinish calls
                    // resetGetVerifyCodeButton.
                    btnGetCaptcha.setEnabled(false);
                    btnGetCaptcha.setTextColor(mContext.getResources().getColor(
                            ResUtil.getResofR(mContext).getColor("white")));
                    countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
                    countDownTimer.start();
                    //验证码一天不能超过10次，保存发送时间和次数
                    String type = "01";
                    // Send counts are saved under suffix "01" for the plain flow and "03" for
                    // WeChat.
                    if(bindForWeixin) {
                        type = "03";
                    }
                    String time = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_" + type);
                    // When the stored time is empty, today's date and a count of 1 are written.
                    if(time.isEmpty()){
                        SpUtils.putValueToSp(getActivity(),  "login_verify_send_time_" + type, DateUtil.getCurrentDateStr());
                        SpUtils.putValueToSp(getActivity(),  "login_verify_send_count_" + type, 1);
                    } else {
                        //时间如果是同一天的话，则累加次数
                        if(DateUtil.isSameDay(time)){
                            // On the same day the count goes up by one, for example 3 to 4. If the
                            // stored day is a different day, neither the time nor the count is
                            // changed here.
                            int count = SpUtils.getIntToSp(getActivity(),  "login_verify_send_count_" + type, 0);
                            SpUtils.putValueToSp(getActivity(),  "login_verify_send_count_" + type, count + 1);
                        }
                    }
                    break;
                case CAPTCHA_VERTIFY_SUCCESS:

                    // Left (Back) before the answer came: the page is gone, so nothing to go on to.
                    if (getActivity() == null) {
                        break;
                    }
                    ((MainActivity)getActivity()).vcode = etCaptcha.getText().toString();
                    ((MainActivity)getActivity()).bindphone = etPhoneNum.getText().toString();
                    // The code and number are left as MainActivity fields for the next page. This
                    // cast needs the host activity to be a MainActivity.
                    toSettingPassword();
                    break;
                case CAPTCHA_VERTIFY_ERROR:
                    DialogUtil.toast(mContext, "验证码错误");
                    break;
                case BINDED_PHONE_NUMBER:
                    DialogUtil.toast(mContext, "该手机号已经被绑定，请选择其他手机号");
                    break;
                case SERVER_ERROR:
                    DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
                    break;
                case FINISHED:
                    // Only the WeChat path posts FINISHED: after a successful login, or after any
                    // failure code other than the two handled ones.
                    popBack();
                    break;
                case CAPTCHA_MAX_COUNT_ERROR:
                    DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling in onDestroy keeps the count-down running while the page is only hidden, so
        // onFinish still frees the button; it stops ticks once the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 重置获取验证码按钮
     */
    private void resetGetVerifyCodeButton() {
        // Re-enables sending and changes the label so that a new request can restart the
        // count-down.
        btnGetCaptcha.setEnabled(true);
        btnGetCaptcha.setTextColor(mContext.getResources().getColor(
                ResUtil.getResofR(mContext).getColor("white")));
        btnGetCaptcha.setText("重新发送");
    }

    /**
     * The count-down that drives the resend button. It shares the outer countDownTimer and
     * btnGetCaptcha fields, so cancelling from onClick, toSettingPassword or onDestroy stops it.
     */
    class VerifyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != btnGetCaptcha) {
                // Integer division turns the remaining milliseconds into whole seconds, for
                // example 45300 ms shows "已发送(45)".
                btnGetCaptcha.setText("已发送(" + (millisUntilFinished / 1000) + ")");
            }
        }

        @Override
        public void onFinish() {
            // Cancels through the shared field before resetting the button. The null check on
            // btnGetCaptcha skips the reset if findView never ran.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (null != btnGetCaptcha) {
                resetGetVerifyCodeButton();
            }
        }
    }

    /**
     * Both watchers recompute these flags from both fields, not just from the one that changed.
     */
    private boolean isPhoneNumOk = false;
    private boolean isCaptchaOk = false;

    View.OnFocusChangeListener  focusListener  = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            if(v == etPhoneNum){
                if(!hasFocus){
                    et.setHint(et.getTag().toString());
                }else{
                    et.setTag(et.getHint().toString());
                    et.setHint("");
                }
            }else{
                if(!hasFocus){
                    et.setHint(et.getTag().toString());
                }else{
                    et.setTag(et.getHint().toString());
                    et.setHint("");
                }
            }
        }
    };

    TextWatcher capwatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Editing either field re-evaluates both. For example, a filled number with an empty
            // captcha keeps Next disabled until a character is typed into the captcha.
            isPhoneNumOk = etPhoneNum.getText().length() > 0;
            isCaptchaOk = etCaptcha.getText().length() > 0;
            if(isPhoneNumOk &&isCaptchaOk){
                btnNext.setEnabled(true);
            }else{
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown only while the captcha field has text.
            if(s.length() > 0){
                etCaptcha.setClearIconVisible(true);
            }else{
                etCaptcha.setClearIconVisible(false);
            }
        }
    };

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isPhoneNumOk = etPhoneNum.getText().length() > 0;
            isCaptchaOk = etCaptcha.getText().length() > 0;
            if(isPhoneNumOk &&isCaptchaOk){
                btnNext.setEnabled(true);
            }else{
                btnNext.setEnabled(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() > 0){
                etPhoneNum.setClearIconVisible(true);
            }else{
                etPhoneNum.setClearIconVisible(false);
            }
        }
    };

    /**
     * Checks the number the same way getCaptcha does. The captcha is not trimmed and is not
     * checked here, because Next is only enabled while it is non-empty. The plain flow verifies
     * with type "01", the same type that getCaptcha requested. The WeChat flow sends the stored
     * token, openId and selected city code along with the number and captcha.
     */
    private void confirmCaptcha() {
        String mobile = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            DialogUtil.toast(getActivity(), "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobileNO(mobile)) {
            DialogUtil.toast(getActivity(),"您输入的手机号有误，请重新输入");
            return;
        }
        String captcha = etCaptcha.getText().toString();
        if (!bindForWeixin) {
            // 更改密码
            UserProxy.getInstance(mContext).vertifyCaptchaCode(mobile,
                    "01", captcha, new VertifyCaptchacallback());
        } else {
            //微信第三方登录
            String tokenld = SpUtils.getStringToSp(mContext, "WEIXIN_TOKEN");
            String openId = SpUtils.getStringToSp(mContext, "WEIXIN_OPENID");
            String cityCode = SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
            UserProxy.getInstance(mContext).getWeiXinLoginAccessTicket(tokenld, openId, cityCode, mobile, captcha, new UserProxy.VertifyLoginCallback() {
                @Override
                public void onSuccess(String userId) {
                    // The login source values are written before the LoginFragment fetches user
                    // info, and then FINISHED pops this page.
                    SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 2);
                    SpUtils.putValueToSp(mContext, "third_platform", SHARE_MEDIA.WEIXIN.name());
                    loginFragment.getUserInfo(userId);
                    mHandler.sendEmptyMessage(FINISHED);
                }

                @Override
                public void onFailed(String userId) {
                    // "999996" maps to the already-bound toast and "999997" to the wrong-captcha
                    // toast. Any other code pops this page and posts THIRD_LOGIN_FAIL to the
                    // LoginFragment's handler.
                    if(userId.equals("999996")){
                        mHandler.sendEmptyMessage(BINDED_PHONE_NUMBER);
                    }else if(userId.equals("999997")){
                        mHandler.sendEmptyMessage(CAPTCHA_VERTIFY_ERROR);
                    }else{
                        mHandler.sendEmptyMessage(FINISHED);
                        loginFragment.mHandler.obtainMessage(LoginFragment.THIRD_LOGIN_FAIL).sendToTarget();
                    }
                }
            });
        }
    }

    private void toSettingPassword() {

        // The count-down is stopped because this page is being replaced.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        SettingpasswordFragment nextFragment = new SettingpasswordFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding to the back stack under TAG lets Back return to this page.
        transaction.addToBackStack(TAG);
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), nextFragment);
        // commitAllowingStateLoss does not throw if the verify message arrives after the activity
        // has saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * isOk picks between the success and wrong-captcha messages. onFailed shows its toast directly
     * instead of posting a code to mHandler.
     */
    private class VertifyCaptchacallback implements UserProxy.vertifyCaptchaCallback{

        @Override
        public void onSuccess(boolean isOk) {
            if(isOk){
                mHandler.obtainMessage(CAPTCHA_VERTIFY_SUCCESS).sendToTarget();
            }else{
                mHandler.obtainMessage(CAPTCHA_VERTIFY_ERROR).sendToTarget();
            }
        }

        @Override
        public void onFailed(int statusCode) {
            DialogUtil.toast(mContext, "服务器异常");
        }

    }

    private void initTitleViews() {

        titleView = new TitleView(getView());
        titleView.setTitleText("绑定手机号");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        // The back button is routed through onClick's first branch, which cancels the count-down
        // before popping.
        titleView.getBtnBack().setOnClickListener(this);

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
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and leaves the key event to the caller.
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        return "m051002";
    }

    @Override
    protected String statisticalPageName() {
        return "绑定手机号码";
    }
}
