/*
 * Runs the verification-code step: it shows the masked phone number, lets the user request a code
 * and submit it, and opens NicknameFragment once the server accepts the code. Both requests go
 * through UserProxy with business type "04" when AppContext.isPhoneRegist is set and "03"
 * otherwise. Their callbacks only post message codes to mHandler, which dismisses the progress
 * dialog, shows a toast and updates the views. A 60-second VerifyCountDownTimer keeps the resend
 * button disabled after each successful send, and starts at once when the caller passes
 * have_capata as true. The Next button is enabled only while the code field holds text.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.model.MsgCode;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

public class CaptchaFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = CaptchaFragment.class.getSimpleName();

    private ClearEditText etCaptcha;
    private TextView btnGetCaptcha;
    private Button btnNext;

    private LinearLayout ll;
    public LinearLayout llMainContainer;

    //获取验证码
    private static final long totalMills = 1000 * 60;// 60秒倒计时
    /**
     * Recreated on every successful send, and cancelled on Back, before opening the next page and
     * in onDestroy, so no later tick updates the button.
     */
    private VerifyCountDownTimer countDownTimer;
    /**
     * True once a code has been sent; read from the arguments on creation and set again after each
     * successful send.
     */
    private boolean hasGaptcha=false;

    /**
     * Copied from AppContext in onCreateView; it picks both the notice text and the business type
     * "04" or "03".
     */
    private boolean isPhoneRegist=false;

    /**
     * Message codes posted by the two request callbacks and handled in mHandler; every branch that
     * uses them dismisses mdialog first.
     */
    private static final int CAPTCHA_GET_ERROR = 1;
    private static final int CAPTCHA_GET_SUCCESS = 2;
    private static final int CAPTCHA_VERTIFY_SUCCESS = 3;
    private static final int CAPTCHA_VERTIFY_ERROR = 4;
    private static final int CAPTCHA_VERTIFY_REQUEST_FAIL = 5;

    private TextView tvMessage;
    private String noticeMessage;
    /**
     * Progress dialog shown for the current request; each click replaces the reference before the
     * request starts.
     */
    private Dialog mdialog;
    /**
     * 是否允许点击
     */
    private boolean isPhoneNumOk = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPhoneRegist=AppContext.isPhoneRegist;
        ll = (LinearLayout) inflater.inflate(
                ResUtil.getResofR(mContext).getLayout("captcha_fragment"), container, false);
        // getArguments must not be null here; the "have_capata" flag decides in findView whether
        // the countdown starts immediately.
        hasGaptcha = getArguments().getBoolean("have_capata");
        return ll;
    }

    @Override
    protected void findView() {
        tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));
        String tel = AppContext.appContext.registName;
        // Masks the middle digits: "13812345678" becomes "138****5678". registName needs at least
        // 7 characters, or substring throws.
        tel = tel.substring(0, 3) + "****" + tel.substring(7);
        if (isPhoneRegist) {
            // The string resource is a format string that takes the masked number as its argument.
            noticeMessage = getResources().getString(ResUtil.getResofR(mContext).getString("captchechangepsw"), tel);
        } else {
            noticeMessage = getResources().getString(ResUtil.getResofR(mContext).getString("captcheString"), tel);
        }
        tvMessage.setText(noticeMessage);

        etCaptcha = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));
        btnGetCaptcha = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        // A code was already sent before this page opened, so resend stays locked until the
        // 60-second countdown ends.
        if (hasGaptcha) {
            btnGetCaptcha.setEnabled(false);
            countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
            countDownTimer.start();
        }
        initTitleViews();
    }

    private void initTitleViews() {
        // getView() returns the view built in onCreateView, so this relies on findView running
        // after onCreateView has returned.
        titleView = new TitleView(getView());
        titleView.setTitleText("填写验证码");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);

    }

    @Override
    protected void setListener() {
        etCaptcha.addTextChangedListener(watcher);
        btnGetCaptcha.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard on every click, before the branch that handles the clicked view.
        UIUtil.hideSoftInput(mContext, etCaptcha);
        if (v == titleView.getBtnBack()) {
            // Stops the ticks before the page is popped, so the timer no longer writes to this
            // fragment's button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v == btnGetCaptcha) {
            // Dismissed by mHandler when either callback posts its result.
            mdialog = DialogUtil.showProgress(getActivity(), "提交中");
            GetCaptcha();
        } else if (v == btnNext) {
            UIUtil.hideSoftInput(mContext, etCaptcha);
            mdialog = DialogUtil.showProgress(getActivity(), "提交中");
            confirmCaptcha();

        }
    }

    private void GetCaptcha() {
        String phoneNumber = AppContext.appContext.registName;
        MsgCode msgCode = new MsgCode();
        if (isPhoneRegist) {
            msgCode.BUSINESS_TYPE = "04";
        } else {
            msgCode.BUSINESS_TYPE = "03";
        }

        // The callback posts only CAPTCHA_GET_SUCCESS or CAPTCHA_GET_ERROR. The countdown starts
        // only on success, so a failed send leaves the button enabled.
        UserProxy.getInstance(mContext).getCaptcha(phoneNumber, msgCode.BUSINESS_TYPE, new GetCaptchacallback());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 重置获取验证码按钮的显示
     *
     */
    private void resetGetVerifyCodeButton() {
        btnGetCaptcha.setEnabled(true);
        btnGetCaptcha.setText("重新发送");
    }

    private void confirmCaptcha() {//验证验证码的输入
        String phoneNumber = AppContext.appContext.registName;
        String type = "";
        if (isPhoneRegist) {
            type = "04";
        } else {
            type = "03";
        }

        // The typed code is stored on AppContext before the server answers, whatever the result.
        AppContext.appContext.vcode = etCaptcha.getText().toString();
        UserProxy.getInstance(mContext).vertifyCaptchaCode(phoneNumber, type, etCaptcha.getText().toString(), new VertifyCaptchacallback());
    }

    private void toNicknameFragment() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Fragment mFragment = new NicknameFragment();  //昵称输入界面
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Adds the transaction to the back stack, so Back from the nickname page returns to this
        // one.
        transaction.addToBackStack("registfragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), mFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved. In that case the transaction may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    class VerifyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update if the button reference is gone.
            if (btnGetCaptcha == null) return;

            // Integer division of the remaining milliseconds: 59500 shows 59, so the label counts
            // down about once a second.
            btnGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (btnGetCaptcha != null) {
                // Re-enables the button and relabels it so the user can request a new code.
                resetGetVerifyCodeButton();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the Next state from isPhoneNumOk, which the watcher keeps. On first show the
        // flag is false, so Next stays disabled until a character is typed.
        if (isPhoneNumOk) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }



    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flag changes only while the field has focus. Text set without focus leaves the
            // previous value, and Next still follows that value below.
            if (etCaptcha.isFocused()) {
                if (s.length() > 0) {
                    isPhoneNumOk = true;
                } else {
                    isPhoneNumOk = false;
                }
            }

            if (isPhoneNumOk) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows whenever there is text, whether or not the field has focus.
            etCaptcha.setClearIconVisible(s.length() > 0);
        }
    };

    /**
     * Moves the hint into the view tag on focus and puts it back on blur, so the field looks empty
     * while typing. A blur with no earlier focus would find no tag.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.setTag(editText.getHint().toString());
                editText.setHint("");
            } else {
                editText.setHint(editText.getTag().toString());
            }
        }
    };

    @Override
    protected String statisticalPageCode() {
        return "m0502";
    }

    @Override
    protected String statisticalPageName() {
        return "注册_验证码";
    }


    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that built this Handler, so the network callbacks
            // can post from any thread and all view changes happen here.
            switch (msg.what) {
                case CAPTCHA_GET_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;
                case CAPTCHA_GET_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码已发送，请注意查收");
                    hasGaptcha=true;
                    btnGetCaptcha.setEnabled(false);
                    // Each successful send starts a fresh 60-second countdown, and resend becomes
                    // clickable again only when it finishes.
                    countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
                    countDownTimer.start();
                    break;

                case CAPTCHA_VERTIFY_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    // Left (Back) before the answer came: the page is gone, so nothing to open.
                    if (getActivity() != null) {
                        toNicknameFragment();
                    }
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
                default:
                    break;
            }
        }
    };

    private class GetCaptchacallback implements UserProxy.getCaptchaCallback {

        @Override
        public void onSuccess() {
            // Only posts a message; all UI work happens in mHandler.
            mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
        }

        @Override
        public void onFailed(int errorCode) {
            mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
        }
    }

    private class VertifyCaptchacallback implements UserProxy.vertifyCaptchaCallback {

        @Override
        public void onSuccess(boolean vertifyIsSuccess) {
            // A request that reached the server is split by the boolean: true opens the nickname
            // page, false shows the wrong-code toast. onFailed covers a request that did not
            // complete.
            if (vertifyIsSuccess) {
                mHandler.obtainMessage(CAPTCHA_VERTIFY_SUCCESS).sendToTarget();

            } else {
                mHandler.obtainMessage(CAPTCHA_VERTIFY_ERROR).sendToTarget();
            }
        }

        @Override
        public void onFailed(int errorCode) {

            mHandler.obtainMessage(CAPTCHA_VERTIFY_REQUEST_FAIL).sendToTarget();
        }
    }
}
