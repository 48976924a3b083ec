/*
 * Collects a user's name and ID-card number, checks them, runs one of two face-verification paths,
 * submits real-name verification, refreshes the user profile, and requests a points award before
 * popping itself off the back stack. The confirm button validates the input and posts imgBase64 to
 * AuthProxy.verifyAlive. Tapping the head image instead fetches a certify URL and hands it to the
 * app-wide verify handler. Network callbacks never touch views; they post a code to the handler
 * field, which shows result dialogs and starts the next request, so the flow behaves as a
 * message-driven state machine. Shared fields carry the inputs, the progress dialog and the
 * agreement flag between these steps.
 */
package com.zalneno.smw.sdk.widget.liveness_real_name;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AuthProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyAliveRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyRealNameRequest;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.sdk.widget.liveness_real_name.model.RealNameUser;
import com.zalneno.smw.template.T1000.fragment.AgreementFragment;
import com.zalneno.smw.template.T1000.utils.IDCard;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.z012.weihai.sc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognitionFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static String pluginKey;
    /**
     * Set by yanZhengXinGeShi just before the liveness request and read again by updateRealName.
     * The confirm-button path must therefore pass validation before VERIFY_IDCARD_SUCCESS can be
     * handled.
     */
    private RealNameUser realNameUser;

    /**
     * Message codes for handler. Successful runs go from LIVENESS_SUCCESS or VERIFY_IDCARD_SUCCESS
     * to UPDATE_REAL_NAME_SUCCESS, then to GET_POINT_SUCCESS or GET_POINT_FAIL; every other code
     * ends the run with a dialog. The values only need to be distinct.
     */
    private static final int VERIFY_IDCARD_FAIL = 1;
    private static final int VERIFY_IDCARD_SUCCESS = 2;
    private static final int UPDATE_REAL_NAME_SUCCESS = 3;
    private static final int UPDATE_REAL_NAME_REPEAT_FAIL = 4;
    private static final int GET_POINT_SUCCESS = 5;
    private static final int GET_POINT_FAIL = 6;
    private static final int UPDATE_REAL_NAME_FAIL = 7;
    private static final int LIVENESS_SUCCESS = 8;
    private static final int LIVENESS_FAIL = 9;

    private TextView RealNameTelTvs;
    private ClearEditText RealNameTeltv;
    private ClearEditText RealNameNametv;
    private TextView RealNameShengenzhengTv;
    private ClearEditText RealNameShenfezhengtv;
    private TextView RealNameShengenzhengTvDelete;
    private ImageView ivAgreement;
    private TextView tvAgreement;
    private TextView tvLink;
    private Button realNameBtn;
    private LinearLayout realBefor;
    private ImageView realHead;
    private RelativeLayout realAfter;
    private ImageView realPhoto;
    /**
     * Progress dialog shown while the liveness check runs; dismiss() closes it on every terminal
     * outcome.
     */
    private Dialog dialog;
    /**
     * Most recent confirm dialog. Each dialog's button closes whatever this field holds when
     * clicked, so a newer dialog replaces the reference an older button would close.
     */
    private Dialog dialogWin;
    /**
     * Captured when the head image is tapped, because the certify flow is asynchronous and
     * LIVENESS_SUCCESS reads them only after it returns.
     */
    private String mName;
    private String mIdcode;
    /**
     * Sent as the front and back picture fields of the LIVENESS_SUCCESS request; the certify
     * callback assigns them before posting that message.
     */
    private String mPos64Str;
    private String mNeg64Str;
    /**
     * Portrait data sent to verifyAlive; yanZhengXinGeShi refuses to continue while it is empty.
     */
    private String imgBase64;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment, and every case below runs there. Proxy callbacks post codes here
     * instead of updating views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VERIFY_IDCARD_SUCCESS:
                    updateRealName();
                    break;

                // The liveness check answered "false": close the progress dialog and tell the user
                // the name and ID number did not match the face.
                case VERIFY_IDCARD_FAIL:
                    dismiss();
                    dialogWin = DialogUtil.singleConfirm(getActivity(), "温馨提示", "您输入的姓名、身份证号码与人脸识别结果不匹配，请确认后重新输入！",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialogWin!=null){
                                        dialogWin.dismiss();
                                    }
                                }
                            });
                    break;

                // Verification and profile refresh both succeeded: notify bus subscribers, then
                // request the points award. Its result comes back as GET_POINT_SUCCESS with the
                // points string in obj, or as GET_POINT_FAIL.
                case UPDATE_REAL_NAME_SUCCESS:
                    OttoUtil.getBusInstance().post("人脸认证");;
                    PointProxy.getInstance(mContext).productPoint("PT00000000001006", new PointProxy.DefaultRequestPointsCallback() {
                        @Override
                        public void onFail(String code, String message) {
                            handler.sendEmptyMessage(GET_POINT_FAIL);
                        }

                        @Override
                        public void onSuccess(String points) {
                            handler.obtainMessage(GET_POINT_SUCCESS, points).sendToTarget();
                        }
                    });
                    break;

                // Shared by failures of verifyRealName and of the profile refresh after it; the
                // user sees a try-again-later message and the fragment stays open.
                case UPDATE_REAL_NAME_FAIL:
                    dismiss();
                    dialogWin=DialogUtil.singleConfirm(getActivity(), "温馨提示", "系统工程师正在努力连接认证服务，请稍等或者过会再试。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogWin!=null){
                                dialogWin.dismiss();
                            }
                        }
                    });
                    break;

                // Reached only when verification reports code "001035"; the dialog says this ID
                // number has already been verified.
                case UPDATE_REAL_NAME_REPEAT_FAIL:
                    dismiss();
                    dialogWin = DialogUtil.singleConfirm(getActivity(), "认证失败", "此身份证号已被实名认证过，请选择其他身份证。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogWin!=null){
                                dialogWin.dismiss();
                            }
                        }
                    });
                    break;
                // msg.obj is the points string from productPoint; for example "10" becomes a toast
                // of "10" followed by the points label, after which the page closes.
                case GET_POINT_SUCCESS:
                    dismiss();
                    DialogUtil.toast(mContext, msg.obj.toString() + "积分\n");
                    finish(true);
                    break;
                // Verification itself already succeeded, so acknowledging the points error still
                // closes the page.
                case GET_POINT_FAIL:
                    dismiss();
                    dialogWin=DialogUtil.singleConfirm(getActivity(), "获取积分失败", "获取积分失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogWin!=null){
                                dialogWin.dismiss();
                            }
                            finish(true);
                        }
                    });
                    break;
                // Head-tap path: the certify flow has already confirmed the face, so real-name
                // verification is sent straight away with the captured name and ID, card type "02"
                // and the picture fields set by the callback. Its outcome feeds the same codes as
                // updateRealName.
                case LIVENESS_SUCCESS:
                    VerifyRealNameRequest request = new VerifyRealNameRequest();
                    request.setIdCardCode(mIdcode);
                    request.setName(mName);
                    request.setFpicture(mPos64Str);
                    request.setBpicture(mNeg64Str);
                    request.setCardType("02");
                    UserProxy.getInstance(mContext).verifyRealName(request, new UserProxy.VertifyLoginCallback() {
                        @Override
                        public void onSuccess(String result) {
                            UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
                                public void onFailed(int errorCode) {
                                    handler.sendEmptyMessage(UPDATE_REAL_NAME_FAIL);
                                }

                                public void onSuccess() {
                                    handler.sendEmptyMessage(UPDATE_REAL_NAME_SUCCESS);
                                }
                            });
                        }

                        public void onFailed(String code) {
                            // Code "001035" goes to the repeat-ID dialog. Every other code, null
                            // included, goes to the generic failure, because the constant is the
                            // receiver of equals.
                            if ("001035".equals(code)) {
                                handler.sendEmptyMessage(UPDATE_REAL_NAME_REPEAT_FAIL);
                            } else {
                                handler.sendEmptyMessage(UPDATE_REAL_NAME_FAIL);
                            }
                        }
                    });
                    break;
                // Posted when the certify URL cannot be fetched or parsed; closing this dialog
                // also closes the page.
                case LIVENESS_FAIL:
                    dismiss();
                    dialogWin=DialogUtil.singleConfirm(getActivity(), "人脸认证失败", "人脸认证失败，请重新认证！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogWin!=null){
                                dialogWin.dismiss();
                            }
                            finish(true);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    View root;

    /**
     * Inflates the layout and wires views and listeners. It then syncs the agreement icon with
     * isAgreed and shows the before-photo panel. The phone field is filled from the active account
     * when one exists. With no account it stays empty, which stops afterTextChanged from enabling
     * the button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_face_recognition, container, false);
        initView(root);
        setViewLisenner();
        if (isAgreed) {
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
        } else {
            ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
        }
        realBefor.setVisibility(View.VISIBLE);
        realAfter.setVisibility(View.GONE);
        UserModel userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
        if (userModel != null)
            RealNameTeltv.setText(userModel.getmMobileNum());
        return root;
    }

    /**
     * Only the name and ID fields are watched. A change to the phone field is noticed only on the
     * next edit of one of them or a toggle of the agreement.
     */
    private void setViewLisenner() {
        RealNameNametv.addTextChangedListener(this);
        RealNameShenfezhengtv.addTextChangedListener(this);
        tvLink.setText(CityConfig.getProtocoalHeadName() + "实名认证服务协议");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 跳转到用户协议
     */
    void toAgreement() {
        pushFragment(new AgreementFragment(false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Ends the page by popping this fragment; reached after points are awarded or their failure is
     * acknowledged, and after a failed face check.
     */
    void finish(boolean isSuccess) {
        getActivity();
        popBack();
    }

    /**
     * Validation for the confirm button, stopping at the first problem with a toast, checked in
     * this order: name, ID number, ID format, captured portrait, agreement. Only when all pass is
     * a RealNameUser built and the liveness request started. The phone value is stored but not
     * checked.
     */
    private void yanZhengXinGeShi() {

        String name = RealNameNametv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            DialogUtil.toast(mContext, "请输入您的真实姓名");
            return;
        }
        String tel = RealNameTeltv.getText().toString();
        // Lower-casing turns a trailing check letter X into x before validation, and this lowered
        // form is what both later requests send.
        String cardCodeV = RealNameShenfezhengtv.getText().toString().toLowerCase();
        if (TextUtils.isEmpty(cardCodeV)) {
            DialogUtil.toast(mContext, "请输入您的身份证号码");
            return;
        }
        // Anything other than the exact string "YES" counts as an invalid format.
        String str = IDCard.idCardValidate(cardCodeV);
        if (!str.equals("YES")) {
            DialogUtil.toast(mContext, "身份证号格式不正确");
            return;
        }

        if(TextUtils.isEmpty(imgBase64)){
            DialogUtil.toast(mContext, "请您进行人像采集");
            return;
        }

        if (!isAgreed) {
            DialogUtil.toast(mContext, "请阅读" + CityConfig.getProtocoalHeadName() + "实名认证服务协议");
            return;
        }
        realNameUser = new RealNameUser(name, tel, cardCodeV);
        gotoIDCardPicFragment(realNameUser);
    }

    /**
     * When a network is available, shows the progress dialog and sends name, ID and imgBase64 to
     * verifyAlive. A result of exactly "false" posts VERIFY_IDCARD_FAIL; any other result posts
     * VERIFY_IDCARD_SUCCESS, which continues with updateRealName.
     */
    private void gotoIDCardPicFragment(RealNameUser realNameUser) {

        boolean isNetworkAvailable = CommonUtil.isNetworkAvailable(getContext());
        if (isNetworkAvailable) {
            dialog = DialogUtil.showProgress(mContext, "认证中，请稍后");
            VerifyAliveRequest request = new VerifyAliveRequest();
            request.setIdCode(realNameUser.getIdcode());
            request.setName(realNameUser.getName());
            request.setPhoto(imgBase64);
            AuthProxy.getInstance(mContext).verifyAlive(request, new AuthProxy.verifyAliveCallback() {
                @Override
                public void onSuccess(String result) {
                    if("false".equals(result)){
                        handler.obtainMessage(VERIFY_IDCARD_FAIL).sendToTarget();
                    }else{
                        handler.obtainMessage(VERIFY_IDCARD_SUCCESS).sendToTarget();
                    }
                }

                // On failure the progress dialog closes but no code is posted, so no message
                // appears and the user can tap the button again.
                @Override
                public void onFailed(String code) {
                    LogUtil.logD("YanZhengMaFragment", "接口2 失败：" + DateUtil.getCurrentDateStr());
                    dismiss();
                }
            });

        } else {
            // Offline, nothing is sent and no progress dialog is shown.
            DialogUtil.toast(getContext(), "温馨提示：网络工程师正在努力链接网络，请稍等或者过会再试。");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Enables the button only when name, phone and ID are all non-empty and isAgreed is true.
     * Emptying any field disables it. If all are filled but isAgreed is false, the current state
     * is kept, and the agreement toggle recomputes it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (RealNameNametv.getText().length() > 0 && RealNameTeltv.getText().length() > 0
                && RealNameShenfezhengtv.getText().length() > 0) {
            if (isAgreed) {
                realNameBtn.setEnabled(true);
            }
        } else {
            realNameBtn.setEnabled(false);
        }

    }

    /**
     * Toggles the agreement flag and icon, then recomputes the button from all three fields and
     * the new flag, so unchecking always disables it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAgreement:
                if (!isAgreed) {
                    ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
                    isAgreed = true;
                } else {
                    ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
                    isAgreed = false;
                }
                if (RealNameNametv.getText().length() > 0 && RealNameTeltv.getText().length() > 0
                        && RealNameShenfezhengtv.getText().length() > 0 && isAgreed) {
                    realNameBtn.setEnabled(true);
                } else {
                    realNameBtn.setEnabled(false);
                }
                break;
            // Needs a non-empty name and ID plus the agreement. Unlike the button path, the ID is
            // neither lower-cased nor format-checked here.
            case R.id.real_head:
                mName = RealNameNametv.getText().toString();
                mIdcode = RealNameShenfezhengtv.getText().toString();
                boolean isName = StringUtil.isEmpty(mName);
                boolean isIdcode = StringUtil.isEmpty(mIdcode);
                if (!isName && !isIdcode) {
                    if (isAgreed) {
                        UserProxy.getInstance(mContext).getAlipayVerifyCertifyUrl(mName, mIdcode,
                                new UserProxy.AlipayVerifyGetCertifyUrlCallback() {
                                    @Override
                                    public void onSuccess(JSONObject params) {
                                       // A null params object ends the flow with no message.
                                       // Otherwise certifyUrl and certifyId are copied into a new
                                       // JSON string under the keys url and certifyId for the
                                       // verify handler.
                                       if(params != null){
                                           JSONObject obj = new JSONObject();
                                           try {
                                               obj.put("url",params.get("certifyUrl"));
                                               obj.put("certifyId",params.get("certifyId"));
                                               String alipayStr = obj.toString();
                                               AppContext.getAlipayVerifyHandler().proxyHandler(getActivity(), alipayStr, new CallBackFunction() {
                                                   @Override
                                                   public void onCallBack(String result) {

                                                       // Success is detected by a plain substring search
                                                       // for resultStatus 9000 in the callback text. Any
                                                       // other result posts nothing, leaving the form as it
                                                       // was.
                                                       if(result.indexOf("\"resultStatus\":\"9000\"") >= 0){
                                                           mPos64Str = "1";
                                                           mNeg64Str = "-1";
                                                           handler.obtainMessage(LIVENESS_SUCCESS).sendToTarget();
                                                       }
                                                   }
                                               });
                                           } catch (JSONException e) {
                                               handler.obtainMessage(LIVENESS_FAIL).sendToTarget();
                                               e.printStackTrace();
                                           }
                                       }
                                    }

                                    @Override
                                    public void onFailed(String code) {
                                        handler.obtainMessage(LIVENESS_FAIL).sendToTarget();
                                    }
                                });
                    } else {
                        DialogUtil.toast(mContext, "请先阅读并同意“爱山东·威海实名认证服务协议”");
                        return;
                    }

                } else {
                    DialogUtil.toast(mContext, "请输入您的真实姓名和身份证号");
                    return;
                }
                break;
            case R.id.real_name_btn:
                yanZhengXinGeShi();
                break;
            // Clearing the ID field triggers the watcher, which disables the button.
            case R.id.real_name_shengenzheng_tv_delete:
                RealNameShenfezhengtv.setText("");
                break;
            case R.id.tvLink://跳转页
                toAgreement();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Closes only the progress dialog, and does nothing if none was shown or it is already hidden,
     * so every outcome can call it unconditionally.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Second step of the button path, run on VERIFY_IDCARD_SUCCESS while the progress dialog is
     * still shown. It sends the validated name and ID with card type "02" and no picture, and
     * depends on realNameUser from yanZhengXinGeShi. Code "001035" maps to the repeat-ID dialog,
     * and any other code travels in obj of UPDATE_REAL_NAME_FAIL.
     */
    private void updateRealName() {

        LogUtil.logD("verifyRealName", "接口4 开始时间：" + DateUtil.getCurrentDateStr());
        SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        VerifyRealNameRequest request = new VerifyRealNameRequest();
        request.setCpicture(null);
        request.setIdCardCode(realNameUser.getIdcode() );
        request.setName(realNameUser.getName());
        request.setCardType("02");
        UserProxy.getInstance(mContext).verifyRealName(request, new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String result) {//成功
                LogUtil.logD("verifyRealName", "接口5 开始时间：" + DateUtil.getCurrentDateStr());
                // Success is reported only after the profile refresh also succeeds; a refresh
                // failure shows the generic UPDATE_REAL_NAME_FAIL dialog.
                UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
                    public void onFailed(int errorCode) {
                        LogUtil.logD("verifyRealName", "接口5 失败：" + DateUtil.getCurrentDateStr());
                        handler.obtainMessage(UPDATE_REAL_NAME_FAIL).sendToTarget();
                    }

                    public void onSuccess() {
                        LogUtil.logD("verifyRealName", "接口5 结束：" + DateUtil.getCurrentDateStr());
                        handler.obtainMessage(UPDATE_REAL_NAME_SUCCESS).sendToTarget();
                    }
                });
            }

            @Override
            public void onFailed(String code) {
                if (code.equals("001035")) {
                    handler.obtainMessage(UPDATE_REAL_NAME_REPEAT_FAIL).sendToTarget();
                } else {
                    handler.obtainMessage(UPDATE_REAL_NAME_FAIL, code).sendToTarget();
                }
            }
        });
    }

    /**
     * Binds the title bar, whose back button pops the page, and looks up every view. It must run
     * before setViewLisenner and the icon update in onCreateView, which use these fields.
     */
    private void initView(View view) {
        titleView = new TitleView(view);
        titleView.setTitleText("实名认证");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
        RealNameTelTvs = view.findViewById(R.id.real_name_tel_tvs);
        RealNameTeltv = view.findViewById(R.id.real_name_teltv);
        RealNameNametv = view.findViewById(R.id.real_name_nametv);
        RealNameShengenzhengTv = view.findViewById(R.id.real_name_shengenzheng_tv);
        RealNameShenfezhengtv = view.findViewById(R.id.real_name_shenfezhengtv);
        RealNameShengenzhengTvDelete = view.findViewById(R.id.real_name_shengenzheng_tv_delete);
        ivAgreement = view.findViewById(R.id.ivAgreement);
        tvAgreement = view.findViewById(R.id.tvAgreement);
        tvLink = view.findViewById(R.id.tvLink);
        realNameBtn = view.findViewById(R.id.real_name_btn);
        realBefor = view.findViewById(R.id.real_befor);
        realHead = view.findViewById(R.id.real_head);
        realAfter = view.findViewById(R.id.real_after);
        realPhoto = view.findViewById(R.id.real_photo);
        realHead.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        ivAgreement.setOnClickListener(this);
        RealNameShengenzhengTvDelete.setOnClickListener(this);
        realNameBtn.setOnClickListener(this);
    }

    /**
     * Starts true, so the agreement begins accepted. Both submission paths and both button-enable
     * checks read it.
     */
    boolean isAgreed = true;

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
