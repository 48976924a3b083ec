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

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

/**
 * 修改手机号：填写新手机号页面（验证身份之后，填写验证码之前）
 */
public class UpdatePhoneNumFragment extends BaseFragment implements View.OnClickListener {
    private static final int PHONENUM_NOT_REGIST = 1;
    private static final int PHONENUM_IS_REGIST = 2;
    private static final int CHECK_FAIL = 3;

    private ClearEditText etPhoneNum;
    private Button btnNext;
    private boolean isPhoneNumOk = false;//是否已输入手机号
    private Dialog mdialog;

    private LinearLayout ll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("update_phone_num_fragment"), container, false);
        return ll;
    }

    @Override
    protected void findView() {
        initTitleViews();
        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        etPhoneNum = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPhoneNum"));
        btnNext.setEnabled(false);
    }

    @Override
    protected void setListener() {
        etPhoneNum.addTextChangedListener(watcher);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UIUtil.hideSoftInput(mContext, etPhoneNum);
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_back")) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btnNext")) {
            String phoneNum = etPhoneNum.getText().toString().trim();
            if (phoneNum.length() != 11) {
                DialogUtil.toast(mContext, "手机号码应为11位数字 ");
                return;
            }
            if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            }
            mdialog = DialogUtil.showProgress(getActivity(), "提交中");
            UserProxy.getInstance(mContext).vertifyPhoneNumExist(phoneNum, new UserProxy.VertifyPhoneNumCallback() {
                @Override
                public void onSuccess(boolean notExist) {
                    mHandler.obtainMessage(notExist ? PHONENUM_NOT_REGIST : PHONENUM_IS_REGIST).sendToTarget();
                }

                @Override
                public void onFailed(int error) {
                    mHandler.obtainMessage(CHECK_FAIL).sendToTarget();
                }
            });
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mdialog != null) {
                mdialog.dismiss();
            }
            switch (msg.what) {
                case PHONENUM_NOT_REGIST:
                    // Left (Back) before the answer came: the page is gone, so nothing to open.
                    if (getActivity() != null) {
                        toUpdatePhoneCaptcha();
                    }
                    break;
                case PHONENUM_IS_REGIST:
                    DialogUtil.toast(mContext, "该手机号已被注册");
                    break;
                case CHECK_FAIL:
                    DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
                    break;
            }
        }
    };

    /**
     * 新手机号交给验证码页面：验证码发往 registName，提交时用 updatePhoneNum
     */
    private void toUpdatePhoneCaptcha() {
        String phoneNum = etPhoneNum.getText().toString().trim();
        AppContext.updatePhoneNum = phoneNum;
        AppContext.registName = phoneNum;
        UpdatePhoneCaptchaFragment captchaFragment = new UpdatePhoneCaptchaFragment();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack("UpdatePhoneNumFragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), captchaFragment);
        transaction.commitAllowingStateLoss();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isPhoneNumOk = s.length() > 0;
            btnNext.setEnabled(isPhoneNumOk);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            etPhoneNum.setClearIconVisible(s.length() > 0);
        }
    };

    private void initTitleViews() {
        titleView = new TitleView(this.getView());
        titleView.setTitleText("绑定新手机号");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        return "m051002";
    }

    @Override
    protected String statisticalPageName() {
        return "绑定手机号_新手机号";
    }
}
