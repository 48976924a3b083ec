/*
 * First step of password recovery: it takes a phone number of exactly 11 characters, asks
 * UserProxy whether that number exists, and opens NewPasswordFragment when the answer allows it. A
 * click on Next passes through CheckPhoneNum to the asynchronous callback, which posts a message
 * to mHandler. The handler closes the shared progress dialog mdialog and then opens the next page
 * or shows a toast. The text watcher keeps Next enabled only while the field has text, and
 * BaseContext.registName carries the entered number to the next page.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

/**
 * @Desc 忘记密码的第一界面
 */
public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ForgetPasswordFragment.class.getSimpleName();
    private ClearEditText etPhoneNum;
    private Button btnNext;
    /**
     * Only the watcher sets this, and only while the phone field has focus; Next is enabled from
     * its value.
     */
    private boolean isPhoneNumOk=false;//是否已输入手机号
    private static final int PHONENUM_IS_REGIST = 1;
    private static final int PHONENUM_NOT_REGIST = 2;

    private LinearLayout ll;
    public LinearLayout llMainContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is kept in ll because findView looks up every child view through it; passing
        // false means the container does not attach it here.
        ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("forgetpsw_fragment"), container,false);
        return ll;
    }

    @Override
    protected void findView() {

        initTitleViews();

        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        etPhoneNum = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPhoneNum"));
    }

    @Override
    protected void setListener() {
        etPhoneNum.addTextChangedListener(watcher);
        btnNext.setOnClickListener(this);
    }


    /**
     * CheckPhoneNum shows this dialog, and the handler or onFailed closes it; it stays null until
     * the first check.
     */
    private Dialog mdialog;
    @Override
    public void onClick(View v) {
        UIUtil.hideSoftInput(mContext, etPhoneNum);
        if(v.getId() ==  ResUtil.getResofR(mContext).getId("btn_back")){
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if(v.getId() ==  ResUtil.getResofR(mContext).getId("btnNext")){
            // This guard stops a quick second tap from starting a second check.
            if (UIUtil.isFastDoubleClick()) {
                return;
            }
            if(etPhoneNum.getText().length()==0){
                return;
            }

            // Only the length is checked, so any 11 characters reach the network step, while 10 or
            // 12 get the toast below.
            if(etPhoneNum.getText().length()==11){

                //检查网络
                if(!((AppContext)getActivity().getApplicationContext()).getNetworkAvailable()){
                    DialogUtil.toast(mContext,"网络未连接，请稍后再试");
                }else{
                    UIUtil.hideSoftInput(mContext, etPhoneNum);
                    CheckPhoneNum();
                }

            }else{
                DialogUtil.toast(mContext,"手机号码应为11位数字 ");
            }


        }


    }


    public void CheckPhoneNum() {
        // The number is stored before the request and stored again in toNewPassword, so the next
        // page reads the latest text.
        BaseContext.registName=etPhoneNum.getText().toString();

        UserProxy userProxy = UserProxy.getInstance(mContext);
        mdialog = DialogUtil.showProgress(getActivity(), "提交中");
        // The answer comes through VertifyPhoneNumExistCallback, and the progress dialog stays
        // open until the handler or onFailed closes it.
        userProxy.vertifyPhoneNumExist(etPhoneNum.getText().toString(), new VertifyPhoneNumExistCallback());
    }

    public class VertifyPhoneNumExistCallback implements UserProxy.VertifyPhoneNumCallback{

        @Override
        public void onSuccess(boolean isExist) {
            // Posting through mHandler moves the dialog and page changes onto the handler's thread
            // instead of the callback's thread.
            if (isExist){
                mHandler.obtainMessage(PHONENUM_NOT_REGIST).sendToTarget();
            }else{
                mHandler.obtainMessage(PHONENUM_IS_REGIST).sendToTarget();
            }
        }

        @Override
        public void onFailed(int error) {
            if (mdialog!=null){
                mdialog.dismiss();
            }
            DialogUtil.toast(mContext,error+"");
        }
    }



    /**
     * The handler has no explicit Looper, so it runs on the thread that builds the fragment. Each
     * message first closes the progress dialog, whatever its type.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (mdialog!=null){
                mdialog.dismiss();
            }
            switch (msg.what) {
                case PHONENUM_IS_REGIST:
                    // Left (Back) before the answer came: the page is gone, so nothing to open.
                    if (getActivity() != null) {
                        toNewPassword();
                    }

                    break;

                case PHONENUM_NOT_REGIST:
                    DialogUtil.toast(mContext,"手机号尚未注册");
                    break;
            }

        }
    };

    private void toNewPassword(){

        // Daily cap: the user is stopped when the stored send time is today and the stored count
        // is 10 or more. For example, a count of 10 with today's time returns here, while a count
        // of 10 with yesterday's time passes.
        if (DateUtil.isSameDay(SpUtils.getStringToSp(getActivity(),"login_verify_send_time_04"))&&SpUtils.getIntToSp(getActivity(),"login_verify_send_count_04",0)>=10){
            DialogUtil.toast(mContext,"您已超出尝试次数，请明天再试");
            return;
        }
        BaseContext.registName=etPhoneNum.getText().toString();
        NewPasswordFragment newPasswordFragment=new NewPasswordFragment();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The back-stack entry lets Back return to this page from the new-password page.
        transaction.addToBackStack("forgetpassword");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), newPasswordFragment);
        // commitAllowingStateLoss lets the replace run even after the activity state is saved, as
        // with a late network answer, but the change is then lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Edits made while the field has no focus leave the flag unchanged, but the button
            // below is still set from it.
            if (etPhoneNum.isFocused()) {
                if (s.length() > 0) {
                    isPhoneNumOk = true;
                } else {
                    isPhoneNumOk = false;
                }
            }

            if (isPhoneNumOk) {
                btnNext.setEnabled(true);
            }else
                btnNext.setEnabled(false);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while the field holds at least one character.
            etPhoneNum.setClearIconVisible(s.length() > 0);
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

    private void initTitleViews() {
        // getView() returns null until onCreateView has returned, so this must run after
        // inflation, as it does from findView.
        titleView = new TitleView(this.getView());
        titleView.setTitleText("找回密码");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        //运营统计页面编码m0503
        return "m0503";
    }

    @Override
    protected String statisticalPageName() {
        //运营统计页面名称
        return "找回密码";
    }
}
