/*
 * Collects the SMS verification code for changing the account's bound phone number, then submits
 * it with the new number. A code is sent to the currently registered number when the view is first
 * created or when the resend button is tapped. A successful send starts a 100-second countdown
 * that keeps the resend button disabled. Submitting first refreshes the stored access ticket and
 * then sends the phone-update request; if the refresh fails, it falls back to a stored-credential
 * check or to a forced return to login. The network callbacks report back by posting message codes
 * to mHandler, which dismisses the progress dialog, shows toasts and, after a successful change,
 * saves the new number to the active account and requests points before leaving.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

/**
 * 修改手机号页面,填写验证码页面，校验验证码，提交接口
 *
 */
public class UpdatePhoneCaptchaFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Message codes, used as msg.what, that the callbacks below post and that mHandler's switch
     * dispatches on.
     */
    private static final int CAPTCHA_GET_ERROR = 1;
    public LinearLayout llMainContainer;
    private static final int CAPTCHA_GET_SUCCESS = 2;
    private static final int UPDATE_PONENUM_SUCCESS = 3;
    private static final int UPDATE_PONENUM_ERROR = 4;
    private static final int CAPTCHA_CODE_ERROR = 5;
    private static final int GET_POINT_SUCCESS = 6;
    private static final int ALERT_PONENUM_SUCCESS = 7;
    private TextView tvMessage;
    private ClearEditText etCaptcha;
    private TextView btnGetCaptcha;
    private Button btnNext;
    private String noticeMessage;
    private LinearLayout ll;
    private static final String TAG = "UpdatePhoneCaptchaFragment";
    private VerifyCountDownTimer countDownTimer;
    /**
     * 100 * 1000 = 100000 ms. With the 1000 ms tick used in mHandler, the button label counts down
     * from about 100 in one-second steps before onFinish resets it.
     */
    private static final long totalMills = 100 * 1000;

    /**
     * Set only in the CAPTCHA_GET_SUCCESS case and never cleared here, so once a code has been
     * sent, a recreated view does not request another one automatically.
     */
    private boolean hasGaptcha = false;
    private Dialog mdialog;

    /**
     * Only inflates the layout by name through ResUtil and keeps the root in ll; findView looks up
     * the child views from that root later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext)
                .getLayout("captcha_update_phone_fragment"), container, false);
        if(!hasGaptcha) GetCaptcha(); // 根据手机是否有验证码标识，决定是否需要重新获取验证码
        return ll;
    }

    /**
     * Binds the views from the stored root and fills the notice with the masked registered number.
     * It ends by setting up the title bar, whose back button is wired to onClick.
     */
    protected void findView() {
        tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext)
                .getId("tvMessage"));
        // registName needs at least seven characters, or substring throws
        // StringIndexOutOfBoundsException. For example, "12345678901" becomes "123" + "****" +
        // "8901" = "123****8901".
        String mobileNum = AppContext.appContext.registName;
        // 隐藏手机号第4到7位
        String phoneStr = mobileNum.substring(0, 3) + "****" + mobileNum.substring(7);
        // The masked number is substituted into the format string resource named "captcheString".
        noticeMessage = getResources().getString(
                ResUtil.getResofR(mContext).getString("captcheString"), phoneStr);
        tvMessage.setText(noticeMessage);
        etCaptcha = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext)
                .getId("etCaptcha"));
        btnGetCaptcha = (TextView) ll.findViewById(ResUtil.getResofR(mContext)
                .getId("btnGetCaptcha"));
        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext)
                .getId("btnNext"));
        initTitleViews();
    }

    @Override
    protected void setListener() {
        // The watcher keeps btnNext enabled only while the code field has text. The title back
        // button gets its listener in initTitleViews instead.
        etCaptcha.addTextChangedListener(watcher);
        btnGetCaptcha.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so the keyboard is closed before navigating back, resending or
        // submitting.
        UIUtil.hideSoftInput(mContext, etCaptcha);
        if(v.getId() == ResUtil.getResofR(mContext).getId("btn_back")){
            // Cancelling before popping stops the timer from going on to update the get-code
            // button after this page has left the back stack.
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        }else if(v.getId() == ResUtil.getResofR(mContext).getId("btnGetCaptcha")){
            GetCaptcha();
        }else if(v.getId() == ResUtil.getResofR(mContext).getId("btnNext")){
            // The dialog is kept in mdialog so that whichever handler case reports the outcome can
            // dismiss it.
            mdialog = DialogUtil.showProgress(getActivity(),"提交中");
            refreshToken();
        }
    }

    /**
     * 刷新登陆凭证后，提交修改手机号请求
     */
    private void refreshToken() {
        String access_ticket = SpUtils.getStringToSp(getActivity(),CachConstants.CURRENT_ACCESS_TICKET);//刷新当前token
        // When no ticket is stored, nothing is sent and the submit is reported as failed, which
        // dismisses the progress dialog opened in onClick.
        if(!access_ticket.isEmpty()){
            // On a successful refresh the update request is sent straight away. A failure reported
            // with an int code becomes a failed submit.
            AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(access_ticket,new AccessTicketProxy.reGetaccessTicketCallback() {

                @Override
                public void onSuccess(String s) {
                    // refresh success 拿到新的token， 重新发起修改请求

                    updateBindPhoneNum();
                }

                @Override
                public void onFailed(int i) {
                    mHandler.obtainMessage(UPDATE_PONENUM_ERROR).sendToTarget();
                }

                @Override
                public void onFailed(String s) {
                    // Only the "900902" failure code leads to re-login or logout. Every other
                    // refresh failure, including the int overload above, is reported as a
                    // submit failure.
                    if(s.equalsIgnoreCase("900902")){//凭证过期
                        // refresh failed 根据SP存储的统一门户数据，发起一次统一门户验证接口

                        if(SpUtils.getIntToSp(getActivity(),CachConstants.USER_INFO03)==1){//如果上次登陆方式为统一登陆
                            String userInfo01 = SpUtils.getStringToSp(getActivity(),CachConstants.USER_INFO01);//用户数据
                            String userInfo02 = SpUtils.getStringToSp(getActivity(),CachConstants.USER_INFO02);//localId数据 本地id

                            // Re-verifies the last unified login with the two stored values and an
                            // empty third argument. Success resubmits the phone update; failure is
                            // reported as a failed submit.
                            UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(userInfo01, userInfo02 ,"",new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    updateBindPhoneNum();
                                }

                                @Override
                                public void onFailed(String s) {
                                    mHandler.obtainMessage(UPDATE_PONENUM_ERROR).sendToTarget();
                                }
                            });
                        }else{//否则走注销流程 跳转登陆页面
                            // Marks the active account, if there is one, as inactive and removes
                            // the stored ticket before opening LoginActivity, so the user has to
                            // sign in again.
                            UserModel model = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                            if(model!=null) {
                                String uid = model.getmUserid();
                                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(uid, false);
                            }
                            SpUtils.remove(getActivity(),CachConstants.CURRENT_ACCESS_TICKET);//移除当前token

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        mHandler.obtainMessage(UPDATE_PONENUM_ERROR).sendToTarget();
                    }
                }
            });
        }else{
            mHandler.obtainMessage(UPDATE_PONENUM_ERROR).sendToTarget();
        }
    }

    /**
     * 修改手机号接口的回调
     */
    private class BindPhoneNumcallback implements UserProxy.BindPhoneNumCallback{

        /**
         * A true result means the number was changed; false is reported as a wrong code. On
         * failure the code is attached as msg.obj, but the UPDATE_PONENUM_ERROR case shows the
         * same toast without reading it.
         */
        @Override
        public void onSuccess(boolean b) {
            if(b){//修改成功
                mHandler.obtainMessage(UPDATE_PONENUM_SUCCESS).sendToTarget();
            }else{
                mHandler.sendEmptyMessage(CAPTCHA_CODE_ERROR);
            }
        }

        @Override
        public void onFailed(String code) {
            mHandler.obtainMessage(UPDATE_PONENUM_ERROR,code).sendToTarget();
        }
    }


    /**
     * 获取验证码回调
     */
    private class GetCaptchacallback implements UserProxy.getCaptchaCallback{

        @Override
        public void onSuccess() {
            mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
        }

        /**
         * The failure code is dropped, so every send failure shows the same toast.
         */
        @Override
        public void onFailed(int code) {
            mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
        }
    }

    /**
     * 提交新手机号及验证码
     */
    private void updateBindPhoneNum(){
        // Sends the new number from AppContext.updatePhoneNum together with the code as typed at
        // this moment. The result arrives in BindPhoneNumcallback.
        UserProxy.getInstance(getActivity()).updatePhoneNum(AppContext.updatePhoneNum,etCaptcha.getText().toString(),new BindPhoneNumcallback());
    }

    /**
     * 向服务器发起获取验证码请求
     */
    private void GetCaptcha(){
        // The code is requested for the currently registered number, the one masked in the notice,
        // not for the new number being bound.
        String mobliePhoneNum = AppContext.appContext.registName;
        UserProxy.getInstance(mContext).getCaptcha(mobliePhoneNum,"01", new GetCaptchacallback());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer run against this fragment's button.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * 计时器结束后，重置获取验证码按钮
     */
    private void resetGetVerifyCodeButton(){
        // Undoes the disabled, grey state set in the CAPTCHA_GET_SUCCESS case, so the user can
        // request a new code.
        btnGetCaptcha.setEnabled(true);
        btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
        btnGetCaptcha.setText("重新发送");
    }


    /**
     * 倒计时
     *
     */
    class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The null check covers ticks that arrive before the views are bound.
            // millisUntilFinished / 1000 truncates, so 99500 ms shows as 99.
            if(btnGetCaptcha != null){
                btnGetCaptcha.setText("已发送" + "(" + millisUntilFinished / 1000 + ")");
            }
        }
        @Override
        public void onFinish() {
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
            if (btnGetCaptcha != null) {
                resetGetVerifyCodeButton();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the flag kept by the watcher, so btnNext matches whether a code was entered
        // before the fragment left the foreground.
        if(isPhoneNumOk){
            btnNext.setEnabled(true);
        }else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On focus, moves the hint into the view's tag so the empty field shows no hint; on blur, puts
     * it back. A blur relies on the tag stored by an earlier focus, because getTag() is read and
     * converted with toString().
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            String hint;
            if (!hasFocus) {
                hint = et.getTag().toString();
                et.setHint(hint);
            } else {
                hint = et.getHint().toString();
                et.setTag(hint);
                et.setHint("");
            }
        }
    };
    /**
     * True while the code field holds at least one character. The watcher and onResume read it to
     * enable or disable btnNext.
     */
    private boolean isPhoneNumOk = false;

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Only edits made while the field has focus change the flag, but the button is synced
            // to the flag on every change.
            if (etCaptcha.isFocused()) {
                if (s.length() > 0) {
                    isPhoneNumOk = true;
                } else {
                    isPhoneNumOk = false;
                }
            }
            if (isPhoneNumOk ) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon only while there is text to clear.
            etCaptcha.setClearIconVisible(s.length() > 0);
        }
    };

    /**
     * Handler() without a Looper binds to the looper of the thread that created the fragment. The
     * cases therefore run on that thread, whichever thread the proxy callbacks use.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CAPTCHA_GET_SUCCESS:
                    if(mdialog !=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,
                            "验证码已发送，请注意查收");
                    hasGaptcha = true;
                    // Disables and greys the button, then starts a fresh 100-second countdown; any
                    // earlier timer reference in countDownTimer is replaced.
                    btnGetCaptcha.setEnabled(false);
                    btnGetCaptcha.setTextColor(mContext.getResources().getColor(
                            ResUtil.getResofR(mContext).getColor("text_gray")));
                    countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
                    countDownTimer.start();
                    break;
                case CAPTCHA_GET_ERROR:
                    if(mdialog !=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,"验证码发送失败，请重新发送或更换手机号");
                    break;
                // Both outcomes of the points request end with popBack(3). A returned string is
                // shown in an image toast, and any failure falls back to a plain success toast.
                case UPDATE_PONENUM_SUCCESS:
                    if(mdialog !=null){
                        mdialog.dismiss();
                    }
                    // 成功后，发起获取积分接口
                    PointProxy.getInstance(mContext).productPoint("PT00000000001005", new PointProxy.PointsCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Message msg =  mHandler.obtainMessage(GET_POINT_SUCCESS,s);
                            msg.sendToTarget();
                        }

                        @Override
                        public void onFailed(String code, String s) {
                            mHandler.sendEmptyMessage(ALERT_PONENUM_SUCCESS);
                        }
                    });
                    // Meanwhile the active account's mobile number and login are both set to the
                    // new number and saved, without waiting for the points result.
                    UserModel model = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                    model.setmMobileNum(AppContext.updatePhoneNum);
                    model.setmLogin(AppContext.updatePhoneNum);
                    AccountsDbAdapter.getInstance(getActivity()).insertOrUpdateProfile(getActivity(),model);
                    break;
                case UPDATE_PONENUM_ERROR:
                    if(mdialog !=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,"提交失败，请稍后重新提交");
                    break;
                case CAPTCHA_CODE_ERROR:
                    if(mdialog !=null){
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext,"验证码错误");
                    break;
                case GET_POINT_SUCCESS:
                    // msg.obj is the string passed to the points onSuccess callback.
                    DialogUtil.imgtoast(mContext,"已成功绑定手机号",msg.obj.toString());
                    popBack(3);
                    break;
                case ALERT_PONENUM_SUCCESS:
                    DialogUtil.toast(mContext,"已成功绑定手机号");
                    popBack(3);
                    break;
                default:
                    break;
            }
        }
    };

    private void initTitleViews() {
        // Built from getView(), so this needs the fragment's view to exist already. The back
        // button uses this class as its listener and reaches the btn_back branch of onClick.
        titleView = new TitleView(getView());
        titleView.setTitleText("绑定手机号码");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Fixed page code and name returned to the base class for page statistics.
     */
    @Override
    protected String statisticalPageCode() {
        return "m051002";
    }

    @Override
    protected String statisticalPageName() {
        return "绑定手机号_验证码";
    }
}
