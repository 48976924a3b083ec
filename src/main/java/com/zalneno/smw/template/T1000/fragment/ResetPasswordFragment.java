/*
 * Lets a user change their login password on a screen with an old-password field and a
 * new-password field. findView binds the views and builds the title bar, and setListener wires up
 * clicks and text watching; the submit button stays enabled only while both fields hold text. On
 * submit, the new password is checked locally. Then an access ticket is fetched, and both
 * passwords are SHA-1 hashed and sent with a strength score through UserProxy. Its callbacks post
 * a toast on the UI thread and close the activity on success. Either form of back hides the soft
 * keyboard first.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.widget.ShowHidePasswordEditText;
import com.zalneno.smw.util.PasswordUtil;

/**
 * The fragment is its own click listener and text watcher for both password fields, so a single
 * onClick and a single onTextChanged handle every event.
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher {

    View root;
    ShowHidePasswordEditText et_old_password, et_new_password;
    Button btn_login;

    int hide_drawable, show_drawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is resolved by name through ResUtil rather than an R constant. root is kept
        // because findView and the title bar search inside it.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("reset_password_fragment"), container, false);
        return root;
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
    protected void findView() {
        ResUtil resPro = ResUtil.getResofR(mContext);
        hide_drawable = resPro.getDrawable("hide_password");
        show_drawable = resPro.getDrawable("show_password");
        // View ids are also looked up by name, and the casts assume the layout declares these
        // fields as ShowHidePasswordEditText.
        et_old_password = (ShowHidePasswordEditText) root.findViewById(resPro.getId("et_old_password"));
        et_new_password = (ShowHidePasswordEditText) root.findViewById(resPro.getId("et_new_password"));
        btn_login = (Button) root.findViewById(resPro.getId("btn_login"));

        CityListDbAdapter dbAdapter = CityListDbAdapter.getInstance(getActivity());
        CityListModel model = dbAdapter.searchSingleCityByCode(
                SpUtils.getStringToSp(mContext, CityConfig.getCityCode()));
        String tel = "0123-4567890";
        if (model != null) {
            String sTel = model.getServiceTel();
            if (sTel != null) {
                tel = sTel;
            }
        }
        String tips_0 = "客服电话：" + tel;
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(tips_0);
        spannablestringbuilder.setSpan(new ForegroundColorSpan(0xff999999), 0, 5, 34);
        spannablestringbuilder.setSpan(new ForegroundColorSpan(0xff1eb6b7), 5, tips_0.length(), 34);

        // The button starts disabled because both fields are empty at this point; onTextChanged
        // turns it on once both have text.
        btn_login.setEnabled(false);

        // initTitleViews reads getView(), so it depends on onCreateView having already returned
        // root.
        initTitleViews();

    }

    @Override
    protected void setListener() {
        // These registrations rely on findView having already assigned the button and both fields.
        btn_login.setOnClickListener(this);
        et_new_password.addTextChangedListener(this);
        et_old_password.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title back button finishes the whole hosting activity, not just this fragment.
        if (v == titleView.getBtnBack()) {
            hideSoftKeyboard();
            getActivity().finish();
        } else if (btn_login == v) {
            hideSoftKeyboard();
            // Both values are read once and captured as final, so the asynchronous callbacks hash
            // the text as it was at click time.
            final String old_password = et_old_password.getText().toString();
            final String new_password = et_new_password.getText().toString();

            if (TextUtils.isEmpty(old_password)) {
                DialogUtil.toast(mContext, "请输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(new_password)) {
                DialogUtil.toast(mContext, "请输入新密码");
                return;
            }
            if (TextUtils.isEmpty(new_password)) {
                DialogUtil.toast(mContext, "密码不能为空!");
                return;
            } else if (new_password.length() < 8 || new_password.length() > 20) {
                DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
                return;
            } else if (!PasswordUtil.isContainAll(new_password)) {
                DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
                return;
            }
            // A password that passes the length and content checks is still rejected if it
            // contains even one space, with the same message.
            if (new_password.contains(" ")) {
                DialogUtil.toast(mContext, "密码为8-20个字符，只能包含大小写字母、数字和符号（除空格），且必须包含字母及数字");
                return;
            }
            // No network request is made until every local check has passed. The whole request
            // runs inside the callback that receives the ticket.
            AccessTicketProxy.getAccessTicket(mContext, new AccessTicketProxy.OnAccessTicketAvaible() {
                @Override
                public void onTakenTicket(String accessTicket) {
                    // String.getBytes uses the platform default charset, and only the resulting
                    // digests, never the plain passwords, go to resetLoginPassword.
                    final String oldPsw = SHA1.getDigestOfString(old_password.getBytes());
                    final String newPsw = SHA1.getDigestOfString(new_password.getBytes());
                    // Strength is computed from the plain new password and sent as a decimal
                    // string, for example a strength of 3 becomes "3".
                    final String strength = Integer.toString(CommonUtil.getPwdStrength(new_password));
                    UserProxy.getInstance(mContext).resetLoginPassword(
                            oldPsw, newPsw, strength, accessTicket, new UserProxy.UserModifyPswCallback() {
                                @Override
                                public void onSuccess() {
                                    // A callback can arrive after the fragment is detached, so a
                                    // null activity ends it silently. runOnUiThread then makes the
                                    // toast and finish run on the main thread, whatever thread
                                    // calls back.
                                    final Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtil.toast(mContext, "修改密码成功");
                                            activity.finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(String code) {
                                    String msg = "修改密码失败！";
                                    // Only the exact code "001010" gets its own message. Any other
                                    // value, including null, keeps the generic failure text,
                                    // because equals is called on the literal.
                                    if ("001010".equals(code)) {
                                        msg = "用户旧密码错误！ ";
                                    }
                                    final String errorTint = msg ;
                                    final Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtil.toast(mContext, errorTint);
                                        }
                                    });
                                }
                            });
                }
            });
        }
    }


    /**
     * Both fields are cleared of the soft keyboard since either one may hold focus.
     */
    void hideSoftKeyboard() {
        UIUtil.hideSoftInput(mContext, et_old_password);
        UIUtil.hideSoftInput(mContext, et_new_password);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftKeyboard();
        }
        // The method always returns false after hiding the keyboard, so the back key is observed
        // here but not reported as handled.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is shared by both fields, so it checks both fields' current text instead of
        // s. Clearing either field disables the button again.
        boolean new_isNotEmpty = et_new_password.getText().length() > 0;
        boolean old_isNotEmpty = et_old_password.getText().length() > 0;
        if (old_isNotEmpty && new_isNotEmpty) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    public String getUmsAgentPageName() {
        return null;
    }

    /**
     * Builds the title bar over the fragment's inflated view. The back button's clicks go to this
     * fragment's onClick, which matches it against titleView.getBtnBack().
     */
    private void initTitleViews() {
        titleView = new TitleView(getView());
        titleView.setTitleText("修改密码");

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
}
