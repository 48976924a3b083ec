/*
 * Asks the signed-in user to re-enter their login password before they can bind or change a phone
 * number. Entering text enables the Next button, and onClick checks the password locally before
 * showing a progress dialog. refreshToken then renews the access ticket, or logs in again with
 * stored credentials on one specific error code. After that, vertifyPassword sends a SHA-1 digest
 * of the password. Every asynchronous outcome is posted to identifyHandler, which dismisses the
 * shared dialog and decides what happens next, so the ticket refresh always comes before the
 * password check.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.util.PasswordUtil;

/**
 * 用户绑定（更换）手机号验证
 */
public class IdentifyVertifyFragment  extends BaseFragment implements View.OnClickListener {
    private static final String TAG = IdentifyVertifyFragment.class.getSimpleName();

    /**
     * Message codes that the proxy callbacks post to identifyHandler; each value selects exactly
     * one case in handleMessage, so the values must stay distinct.
     */
    private static final int TO_UPDATE_PHONENUM = 1;//绑定新手机
    private static final int GET_TICKET_SUCCESS = 2;
    private static final int GET_TICKET_FAIL = 3;
    private static final int NO_LOGIN_USER = 4;
    private static final int VERIFY_PASSWORD_SUCCESS = 5;
    private static final int VERIFY_PASSWORD_FAIL = 6;
    private static final int ERROR_PASSWORD = 7;

    /**
     * Active account read from the accounts database in findView; it is null when no account is
     * marked active.
     */
    private UserModel activeUser;

    private LayoutInflater mInflater;
    private Button btnNext;//提交
    private ClearEditText etPassword;//登录密码

    /**
     * Changed only while etPassword has focus, and mirrored into btnNext's enabled state by the
     * watcher.
     */
    private boolean isPassword = false;//是否输入密码

    /**
     * Progress dialog created on submit and dismissed by every handler case that ends the flow; it
     * stays null until the first submit, which is why each dismissal checks for null.
     */
    private Dialog mdialog;

    /**
     * Root view inflated in onCreateView; findView looks up its children from here, so inflation
     * must happen first.
     */
    private LinearLayout ll;
    public LinearLayout llMainContainer;

    public TextView tvMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Passing container with attachToRoot false lets layout params resolve while the fragment
        // framework attaches the view itself.
        ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("identity_verification_fragment"), container,false);
        return ll;
    }

    @Override
    protected void findView() {

        // The title bar's back button uses this fragment as its click listener, and onClick
        // recognises it by the btn_back id.
        initTitleViews();

        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        etPassword = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPassword"));
        tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));


        AccountsDbAdapter dbAdapter = AccountsDbAdapter.getInstance(mContext);
        // getActiveAccount may return null, so the phone-binding fields are read only behind a
        // null check.
        activeUser = dbAdapter.getActiveAccount();
        if (activeUser != null) {
            String isMobileBound = activeUser.getmMobilesBound();
            String phoneNum = "";
            if (isMobileBound != null && isMobileBound.equalsIgnoreCase("01")) {
                phoneNum = activeUser.getmMobileNum();
                if (TextUtils.isEmpty(phoneNum)){

                }else{

                }
            }
        }
    }

    @Override
    protected void setListener() {

        // The watcher enables Next and shows or hides the clear icon as the password text changes.
        etPassword.addTextChangedListener(watcher);
        btnNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
        UIUtil.hideSoftInput(mContext, etPassword);
        // Ids come from ResUtil at runtime rather than as compile-time constants, so they cannot
        // be switch labels and are compared with if.
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_back")) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (v.getId() == ResUtil.getResofR(mContext).getId("btnNext")) {
            //验证密码
            String newPassword = etPassword.getText().toString();
            // Checks run in order and stop at the first failure: an empty field gets "请填写密码!", and
            // a 7-character input such as "abc1234" fails the 8–20 length test before
            // PasswordUtil.isContainAll is ever called.
            if (newPassword.length() > 0){
                if (TextUtils.isEmpty(newPassword)){
                    DialogUtil.toast(mContext,"密码不能为空!");
                    return;
                }else if(newPassword.length() < 8 || newPassword.length() > 20 ){
                    DialogUtil.toast(mContext,"密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
                    return;
                } else if(PasswordUtil.isContainAll(newPassword)==false){
                    DialogUtil.toast(mContext,"密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
                    return;
                } else if(newPassword.contains(" ")){
                    DialogUtil.toast(mContext,"密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
                    return;
                }
            }else{
                DialogUtil.toast(mContext,"请填写密码!");
                return;
            }

            UIUtil.hideSoftInput(mContext, etPassword);
            // When offline, only a toast is shown: no dialog opens and no request is made.
            if(!((AppContext)getActivity().getApplicationContext()).getNetworkAvailable()){
                DialogUtil.toast(mContext,"网络未连接，请稍后再试");
            }else{
                // The dialog is shown before refreshToken starts so that each handler outcome has
                // something to dismiss.
                mdialog = DialogUtil.showProgress(getActivity(), "提交中");
                //先刷新票号，再验证密码
                refreshToken();
            }


        }
    }


    /**
     * Replaces this screen inside fragment_container and records the transaction on the back
     * stack, so Back returns here. commitAllowingStateLoss avoids the exception a plain commit
     * throws if the activity's state was already saved before the asynchronous callback arrived.
     */
    private void toPageUpdatePhoneNumFragment() {
        UpdatePhoneNumFragment updatePhoneNumFragment = new UpdatePhoneNumFragment();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack("IdentifyVertifyFragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), updatePhoneNumFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * every result from the proxy callbacks is processed there, whichever thread invoked the
     * callback.
     */
    public Handler identifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TO_UPDATE_PHONENUM:
                    //跳转到绑定新手机
                    if (mdialog!=null){
                        mdialog.dismiss();
                    }
                    toPageUpdatePhoneNumFragment();
                    break;
                // The dialog stays open here because vertifyPassword continues the chain, and its
                // own result message dismisses it.
                case GET_TICKET_SUCCESS:
                    //刷新票号成功
                    vertifyPassword();
                    break;
                case GET_TICKET_FAIL:
                    //刷新票号失败
                    if (mdialog!=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,"提交失败，请稍后重新提交");
                    break;
                // Only the dialog is closed here; refreshToken itself opens LoginActivity in this
                // case.
                case NO_LOGIN_USER:
                    if (mdialog!=null){
                        mdialog.dismiss();
                    }
                    //无登录用户
                    break;
                case VERIFY_PASSWORD_SUCCESS:
                    //验证密码成功
                    if (mdialog!=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,"提交成功");
                    // After the toast, popping the back stack returns to the previous screen.
                    getActivity().getSupportFragmentManager().popBackStack();
                    break;
                case VERIFY_PASSWORD_FAIL:
                    //验证密码失败
                    if (mdialog!=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,"提交失败，请稍后重新提交");
                    break;
                case ERROR_PASSWORD:
                    //密码错误
                    if (mdialog!=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,"您输入的登录密码不正确");
                    break;
            }
        }
    };



    private void refreshToken(){
        // The value stored under CURRENT_ACCESS_TICKET is passed in as the refresh value;
        // vertifyPassword later reads the same key, so it sends whatever is stored there once this
        // step finishes.
        String mRefreshToken = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        // If no ticket is stored, failure is posted straight away without any network call.
        if (!TextUtils.isEmpty(mRefreshToken)){
            AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(mRefreshToken, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String data) {

                    identifyHandler.obtainMessage(GET_TICKET_SUCCESS).sendToTarget();
                }

                @Override
                public void onFailed(int error) {
                    identifyHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                }

                @Override
                public void onFailed(String errorCode) {
                    // Only this exact error code leads to the re-login path; any other code string
                    // is treated as an ordinary refresh failure.
                    if (errorCode.equalsIgnoreCase("900902")){
                        //登录已超时，自动登录
                        if (SpUtils.getIntToSp(getActivity(), CachConstants.USER_INFO03) == 1) {
                            //已设置自动登录
                            String username = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO01);
                            String password = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO02);

                            UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(username, password, "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String s) {

                                    identifyHandler.obtainMessage(GET_TICKET_SUCCESS).sendToTarget();
                                }

                                @Override
                                public void onFailed(String s) {
                                    identifyHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                                }
                            });
                        } else {
                            //没有设置自动登录
                            identifyHandler.obtainMessage(NO_LOGIN_USER).sendToTarget();
                            UserModel activeUser = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                            if (activeUser != null) {
                                String userId = activeUser.getmUserid();
                                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(userId, false);
                            }
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        identifyHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                    }

                }


            });
        } else {
            identifyHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
        }
    }

    private void vertifyPassword(){
        String password = etPassword.getText().toString();
        // The no-argument getBytes uses the platform default charset; only the SHA-1 digest of
        // those bytes is sent, never the raw text.
        String sign = SHA1.getDigestOfString(password.getBytes());

        String ticket = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

        // On success the flow moves on to binding a new phone. On failure, the string "-1"
        // produces the wrong-password toast and any other value produces the generic failure
        // toast.
        UserProxy.getInstance(mContext).verifyPassword(sign, ticket, new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String result) {

                identifyHandler.obtainMessage(TO_UPDATE_PHONENUM).sendToTarget();
            }

            @Override
            public void onFailed(String s) {

                if (s.equals("-1")){
                    identifyHandler.obtainMessage(ERROR_PASSWORD).sendToTarget();
                }else{
                    identifyHandler.obtainMessage(VERIFY_PASSWORD_FAIL).sendToTarget();
                }

            }
        });
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Example: typing "a" while focused sets the flag true and enables Next; clearing the
            // field to "" sets it false and disables Next. Changes made while the field is
            // unfocused leave the flag as it was.
            if (etPassword.isFocused()) {
                if (s.length() > 0) {
                    isPassword = true;
                } else {
                    isPassword = false;
                }
            }

            if (isPassword) {
                btnNext.setEnabled(true);
            }else
                btnNext.setEnabled(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is visible exactly when the field holds at least one character.
            etPassword.setClearIconVisible(s.length() > 0);
        }
    };


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * TitleView wraps getView(), so this must run after onCreateView has returned the inflated
     * layout.
     */
    private void initTitleViews() {
        titleView = new TitleView(this.getView());
        titleView.setTitleText("验证身份");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * On focus the hint is moved into the view's tag and blanked; on blur it is restored from the
     * tag. This requires focus to be gained before it is lost, so that the tag already holds the
     * hint text.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            EditText editText = (EditText) view;
            if (!hasFocus){
                editText.setHint(editText.getTag().toString());
            }else {
                editText.setTag(editText.getHint().toString());
                editText.setHint("");
            }
        }
    };


    /**
     * Fixed page code and page name reported for usage statistics.
     */
    @Override
    protected String statisticalPageCode() {
        //运营统计页面编码
        return "m051002";
    }

    @Override
    protected String statisticalPageName() {
        //运营统计页面名称
        return "绑定手机号验证身份页";
    }


}
