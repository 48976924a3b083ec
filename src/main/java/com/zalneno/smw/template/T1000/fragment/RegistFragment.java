/*
 * Runs the phone-number registration screen: it checks a phone number and password locally, asks
 * the server about the number, requests an SMS code and then opens the code-entry page. A register
 * tap goes through checkInfo, which validates the input, shows a progress dialog, saves the
 * credentials on AppContext and calls checkPhoneNum. The server callbacks post messages to
 * mHandler, which either reports an error or calls GetCaptcha and, on success, toGaptcha. The
 * agreement flag, the two input flags and the text watchers together decide whether the register
 * button is enabled. Code requests are capped per business type by a same-day count read from
 * shared preferences.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.model.MsgCode;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.util.PasswordUtil;

public class RegistFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes posted to mHandler by the server callbacks. Every case in handleMessage closes
     * the progress dialog except PHONENUM_NOT_REGIST, which keeps it open while the code is
     * requested.
     */
    private final static int PHONENUM_IS_REGIST = 0;
    private final static int PHONENUM_NOT_REGIST = 1;
    private final static int PHONENUM_REGIST_REQUEST_FAIL = 2;
    private static final int CAPTCHA_GET_ERROR = 3;
    private static final int CAPTCHA_GET_SUCCESS = 4;
    private static final String TAG = "RegistFragment";

    private TextView tvLink;
    private ClearEditText etUsername;
    private ClearEditText etPassword;
    private Button btnRegister;
    private ImageView ivAgreement;
    private Dialog mdialog;
    private LinearLayout ll;
    private boolean isUserNameOk = false;
    private boolean isPswOk = false;
    /**
     * Starts true, matching the selected agreement image set in findView and onResume.
     */
    private boolean isAgreed = true;
    private boolean isPhoneRegist = false;
    private TextView tvAgreement;


    public LinearLayout llMainContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout, like every view id here, is resolved by name through ResUtil rather than
        // through R fields.
        ll = (LinearLayout) inflater.inflate(
                ResUtil.getResofR(mContext).getLayout("registfragment"), container, false);
        return ll;
    }

    @Override
    protected void findView() {
        // initTitleViews uses getView(), which is only non-null once onCreateView has returned, so
        // findView must run after it.
        initTitleViews();
        btnRegister = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnRegist"));
        etPassword = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPassword"));
        etUsername = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etUsername"));
        ivAgreement = (ImageView) ll.findViewById(ResUtil.getResofR(mContext).getId("ivAgreement"));
        ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
        tvLink = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvLink"));
        tvLink.setText("爱山东·威海注册及隐私协议");
        tvAgreement = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvAgreement"));
    }

    private void initTitleViews() {
        titleView = new TitleView(getView());

        titleView.setTitleText("注册");
        titleView.getRightButton().setText("      登录");
        titleView.getRightButton().setOnClickListener(this);
        titleView.getRightButton().setVisibility(View.VISIBLE);

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the checkbox image from isAgreed so the image matches the flag after
        // returning from the agreement page.
        if (isAgreed)
            ImageUtil.setDefaulIco(mContext, ivAgreement, "agreement_select");
        else
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
        // onClick has no branch for tvAgreement, so a tap on it does nothing whether or not it is
        // clickable.
        tvAgreement.setClickable(false);


    }

    @Override
    protected void setListener() {
        btnRegister.setOnClickListener(this);
        ivAgreement.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        etUsername.addTextChangedListener(namewatcher);
        etPassword.addTextChangedListener(watcher);

        // Runs on both gaining and losing focus: it shows this field's clear icon only when it
        // holds text and always hides the other field's icon.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etPassword.setClearIconVisible(etPassword.getText().length() > 0);
                etUsername.setClearIconVisible(false);
            }
        });
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etUsername.setClearIconVisible(etUsername.getText().length() > 0);
                etPassword.setClearIconVisible(false);
            }
        });
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The image is chosen from the old flag value before flipping it: when true, the box shows
     * unselected and the flag becomes false. The button state is then re-evaluated.
     */
    private void setAgreeState() {
        if (isAgreed)
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
        else
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
        isAgreed = !isAgreed;
        setBtnRegister();
    }

    private void checkInfo() {
        // The username is trimmed but the password is not, so spaces in the password reach the
        // space check below.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();

        // When both fields are empty the method returns silently, with no toast.
        if (username.isEmpty() && password.isEmpty())
            return;
        if (TextUtils.isEmpty(username)) {
            DialogUtil.toast(mContext, "用户名不能为空!");
            return;
        }
        // Only the length is checked here, so any 11-character text passes this step.
        if (username.length() != 11) {
            DialogUtil.toast(mContext, "手机号码应为11位数字");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            DialogUtil.toast(mContext, "密码不能为空!");
            return;
        }
        if (password.length() < 8 || password.length() > 20) {
            DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
            return;
        }

        // These three password checks share one message, so the user is not told which rule
        // failed.
        if (!PasswordUtil.isContainAll(password)) {
            DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
            return;
        }
        if (password.contains(" ")) {
            DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
            return;
        }
        if (!isAgreed) {
            DialogUtil.toast(mContext, "只有同意网络协议才能注册");
            return;
        }
        if (!isNetwrokAvaiable()) {
            DialogUtil.toast(mContext, "验证码发送失败，请重新发送");
            return;
        }
        // The dialog stays open until a handler case or the daily-limit path in GetCaptcha closes
        // it.
        mdialog = DialogUtil.showProgress(getActivity(), "提交中");

        // The trimmed username is the login name the nickname page registers; checkPhoneNum stores
        // the raw field text as registName.
        AppContext.registUserName = username;
        // checkPhoneNum writes registPsw again from the same untrimmed text, so both writes agree.
        AppContext.appContext.registPsw = password;

        checkPhoneNum();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard for both fields before any click is handled.
        UIUtil.hideSoftInput(mContext, etPassword);
        UIUtil.hideSoftInput(mContext, etUsername);
        if (v == titleView.getBtnBack())
            getActivity().finish();
        else if (v == titleView.getRightButton()) {
            initLoginFragment();
        } else if (v == ivAgreement) {
            setAgreeState();
        } else if (v == tvLink) {
            toAgreement();
        } else if (v == btnRegister) {
            checkInfo();
        }
    }

    /**
     * The login page replaces this one without a back-stack entry. commitAllowingStateLoss lets
     * the commit go through even after the activity state was saved, at the cost of losing it on
     * restore.
     */
    private void initLoginFragment() {
        LoginFragment fragment = new LoginFragment();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(ResUtil.getResofR(mContext)
                .getId("fragment_container"), fragment);
        transaction.commitAllowingStateLoss();
    }

    private void setBtnRegister() {
        // Reduces to: enabled only when agreed, and either both flags are true or both fields are
        // non-empty. For example, agreed with "138" and an empty password gives disabled, unless
        // both flags are already true.
        if (((isUserNameOk && isPswOk && isAgreed) ||
                (etUsername.getText().toString().length() > 0 && etPassword.getText().toString().length() > 0))
                && isAgreed)
            btnRegister.setEnabled(true);
        else
            btnRegister.setEnabled(false);
    }

    public void checkPhoneNum() {
        // The untrimmed field text is sent. The reply reaches GetCaptcha only through a queued
        // handler message, so when this runs on the main thread, registName below is set before
        // GetCaptcha reads it.
        UserProxy.getInstance(mContext).vertifyPhoneNumExist(etUsername.getText().toString(), new VertifyPhoneNumExistCallback());
        AppContext.appContext.registName = etUsername.getText().toString();
        AppContext.appContext.registPsw = etPassword.getText().toString();
    }

    /**
     * A Handler built without a Looper binds to the Looper of the thread that constructs the
     * fragment, so callbacks from any thread are handled there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PHONENUM_NOT_REGIST:
                    // 跳转到获取验证码界面
                    GetCaptcha();
                    break;
                case PHONENUM_IS_REGIST:
                    if (mdialog != null)
                        mdialog.dismiss();
                    DialogUtil.toast(getActivity(), "该手机号码已被注册，请重新输入 ");
                    break;
                case PHONENUM_REGIST_REQUEST_FAIL:
                    //提交失败，请重新提交
                    if (mdialog != null)
                        mdialog.dismiss();
                    DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
                    break;
                case CAPTCHA_GET_ERROR:
                    //验证码发送失败
                    if (mdialog != null)
                        mdialog.dismiss();
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;
                case CAPTCHA_GET_SUCCESS:
                    if(mdialog!=null)
                        mdialog.dismiss();
                    // Left (Back) before the answer came: the page is gone, so nothing to open.
                    if (getActivity() != null)
                        toGaptcha();

            }
        }
    };

    /**
     * Added to the back stack under "registfragment", so Back from the code page returns to this
     * form.
     */
    private void toGaptcha() {
        CaptchaFragment fragment = new CaptchaFragment();
        Bundle args = new Bundle();
        args.putBoolean("have_capata", true);
        fragment.setArguments(args);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack("registfragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * When the username has focus, it sets isUserNameOk from the username text. Otherwise, for
     * example when text is set programmatically, it sets isPswOk from the password text.
     */
    TextWatcher namewatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etUsername.isFocused()) {
                if (etUsername.getText().toString().length() > 0) {
                    isUserNameOk = true;
                } else {
                    isUserNameOk = false;
                }
            } else {
                if (etPassword.getText().toString().length() > 0)
                    isPswOk = true;
                else
                    isPswOk = false;
            }
            setBtnRegister();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            etUsername.setClearIconVisible(s.length() > 0);
        }
    };

    /**
     * When the username is non-empty, this sets isUserNameOk from the password length. Otherwise
     * it sets isPswOk. Because setBtnRegister also accepts two non-empty fields, the button
     * follows the field contents either way.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (etUsername.getText().toString().length() > 0) {
                if (s.length() > 0)
                    isUserNameOk = true;
                else
                    isUserNameOk = false;
            } else {
                if (etPassword.getText().toString().length() > 0)
                    isPswOk = true;
                else
                    isPswOk = false;
            }
            setBtnRegister();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            etPassword.setClearIconVisible(s.length() > 0);
        }
    };

    /**
     * onSuccess(true) posts PHONENUM_NOT_REGIST, which proceeds to GetCaptcha. onSuccess(false)
     * posts PHONENUM_IS_REGIST, which shows the already-registered toast.
     */
    public class VertifyPhoneNumExistCallback implements UserProxy.VertifyPhoneNumCallback {
        @Override
        public void onSuccess(boolean isExist) {
            if (isExist) {
                mHandler.obtainMessage(PHONENUM_NOT_REGIST).sendToTarget();
            } else {
                mHandler.obtainMessage(PHONENUM_IS_REGIST).sendToTarget();
            }
        }

        @Override
        public void onFailed(int errorCode) {
            mHandler.obtainMessage(PHONENUM_REGIST_REQUEST_FAIL).sendToTarget();
        }
    }

    private void toAgreement() {

        AgreementFragment fragment = new AgreementFragment(true);
        pushFragment(fragment);
    }

    private void GetCaptcha() {

        // The business type is "04" when AppContext.isPhoneRegist is set and "03" otherwise. It
        // suffixes the preference keys, for example "login_verify_send_count_04".
        isPhoneRegist = AppContext.isPhoneRegist;
        String userName = AppContext.appContext.registName;
        MsgCode msgCode = new MsgCode();
        if (isPhoneRegist) {
            msgCode.BUSINESS_TYPE = "04";
        } else {
            msgCode.BUSINESS_TYPE = "03";
        }
        // 检查次数超过限制
        if (DateUtil.isSameDay(SpUtils.getStringToSp(getActivity(), "login_verify_send_time_" + msgCode.BUSINESS_TYPE))) {
            int count = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_" + msgCode.BUSINESS_TYPE, 0);
            if (count >= 10) {
                // This return happens after the progress dialog was shown in checkInfo, and no
                // handler message is posted on this path, so the dialog is closed here.
                if (mdialog != null)
                    mdialog.dismiss();
                DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
                return;
            }
        }
        // userName is the raw registName stored by checkPhoneNum.
        UserProxy.getInstance(mContext).getCaptcha(userName, msgCode.BUSINESS_TYPE, new GetCaptchacallback());
    }

    private class GetCaptchacallback implements UserProxy.getCaptchaCallback {

        /**
         * Both results are posted to mHandler rather than touching views here, so the dialog and
         * fragment changes run on the handler's thread.
         */
        @Override
        public void onSuccess() {
            //调转到..获取验证码界面
            mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
        }

        @Override
        public void onFailed(int errorCode) {
            //验证码发送失败
            mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
        }
    }

    @Override
    protected String statisticalPageCode() {
        return "m0502";
    }

    @Override
    protected String statisticalPageName() {
        return "注册页面";
    }
}
