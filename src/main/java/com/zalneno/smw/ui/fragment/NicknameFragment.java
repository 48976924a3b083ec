/*
 * Collects a nickname and an optional avatar during registration, then drives a chain of server
 * calls: register, log in, request registration points, fetch user details and finish the hosting
 * activity. A save click runs toRegist, and each proxy callback only posts a message code to
 * mHandler, which starts the next step, so the steps always run in that order. The avatar path
 * goes through the UpdateUserAvatar popup, the camera or gallery, a crop activity and
 * onActivityResult. There the bitmap is shrunk, JPEG-encoded into base64headphotostr and also
 * stored on LoginActivity so onResume can restore it. Account name, password and verification code
 * come from static AppContext fields.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.service.module.UserModelHolder;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.widget.CircleImageView;
import com.zalneno.smw.ui.widget.ClearEditText;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.ui.widget.UpdateUserAvatar;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.FileUtil;
import com.zalneno.smw.utils.ImageUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UIUtil;
import com.igexin.sdk.PushManager;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.cordova.CallbackContext;

/**
 * 完善信息页面
 */
public class NicknameFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "NicknameFragment";

    private LayoutInflater mInflater;
    private LinearLayout ll; // 总布局
    public LinearLayout llTitlebar, llMainContainer;
    public TextView tvTitle;
    public NumButton btn_topleft, btn_topright;
    private ClearEditText etNickName; // 昵称
    public CircleImageView rivHeadPhoto; // 头像
    private Button btnSave; // 保存按钮
    /**
     * Read from shared preferences in onCreateView and defaults to false when the key is absent.
     */
    private boolean isPhoneRegist = false;

    private Dialog mdialog;
    private int areaCode;

    private UpdateUserAvatar mUpdateUserAvatar;
    /**
     * Kept in a field because the camera writes to this location through EXTRA_OUTPUT, and
     * onActivityResult later hands it to the crop step.
     */
    private Uri mCaptureFileUri;
    private File mStorageFile;
    private Bitmap mUpdateAvatar;
    private ProgressDialog pd;
    /**
     * The three request codes must stay distinct because onActivityResult dispatches on them.
     */
    private final int REQUEST_CODE_TAKE_PICTURE = 0;
    private final int REQUEST_CODE_CHOOSE_LIB = 1;
    private final int REQUEST_CODE_CROP = 2;
    /**
     * Null until an avatar is cropped or restored in onResume; it is passed to UserRegist as it
     * stands, so registration without a photo sends null.
     */
    private String base64headphotostr;
    /**
     * Set by the login callback and read by the GET_POINT_SUCCESS handler, which needs it to fetch
     * user details.
     */
    private String accessTickt;
    /**
     * Message codes that proxy callbacks post to mHandler, so dialogs and navigation run in
     * handleMessage and not inside the callbacks.
     */
    private static final int REGIST_SUCESS = 0x01;
    private static final int LOGIN_SUCCESS = 0x2;
    private static final int REGIST_FAILED = 0x3;
    private static final int LOGIN_FAILED = 0x4;
    private static final int GET_POINT_SUCCESS = 0x6;
    private static final int ALERT_SUCCESS = 0x7;
    private static final int GET_LOGIN_POINT_SUCCESS = 0x8;
    private static final int GET_USERINFO_FAILED = 0x0a;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        isPhoneRegist = SpUtils.getBooleanToSp(mContext, "isPhoneRegist",
                false);
        // findView and setListener look every view up in ll, so they depend on this layout having
        // been inflated first.
        ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext)
                .getLayout("nickname_fragment"), container, false);
        return ll;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity holds the chosen avatar for longer than this fragment's view does. When one
        // is present it is shown again and re-encoded, so the uploaded string always matches the
        // visible photo.
        if (((LoginActivity) getActivity()).getmRegistAvatar() != null) {
            mUpdateAvatar = ((LoginActivity) getActivity()).getmRegistAvatar();
            rivHeadPhoto.setImageBitmap(mUpdateAvatar);

            //将图片转化成Base64编码,准备准备上传
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Uses the same JPEG quality of 75 as the crop path, so both routes produce the same
            // kind of upload data.
            mUpdateAvatar.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            base64headphotostr = encodeBase64(stream.toByteArray());
        }
        // The user id falls back to an empty string when no account is active, and the page-view
        // event is still sent.
        String userId = "";
        UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if (userModel != null) {
            userId = userModel.getmUserid();
        }
        String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        Long entryTime = System.currentTimeMillis();
        StatisticProxy.getInstance().onPageViews(getActivity(), "m0502", cityId, CommonUtil.getVersion(getActivity()), "", userId, "注册_完善信息", "NicknameFragment", entryTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null clears the avatar held by LoginActivity, so a later visit to this page
        // starts without a photo.
        mUpdateAvatar = null;
        ((LoginActivity) getActivity()).setmRegistAvatar(mUpdateAvatar);
    }

    @Override
    protected void findView() {
        // top
        llTitlebar = (LinearLayout) ll.findViewById(ResUtil.getResofR(mContext).getId("top_title"));
        tvTitle = (TextView) ll.findViewById(ResUtil.getResofR(mContext)
                .getId("tv_toptitle"));
        tvTitle.setText("完善信息");
        btn_topleft = (NumButton) ll.findViewById(ResUtil.getResofR(mContext)
                .getId("btn_topleft"));
        // The back button shows only its drawable; its text is cleared.
        btn_topleft.setText("");
        btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext)
                .getDrawable("btn_back"));
        btn_topright = (NumButton) ll.findViewById(ResUtil
                .getResofR(mContext).getId("btn_topright"));
        // This page has no right-hand title action.
        btn_topright.setVisibility(View.GONE);

        // main
        etNickName = (ClearEditText) ll.findViewById(ResUtil
                .getResofR(mContext).getId("etNickName"));
        rivHeadPhoto = (CircleImageView) ll.findViewById(ResUtil.getResofR(mContext).getId("rivHeadPhoto"));
        btnSave = (Button) ll.findViewById(ResUtil.getResofR(mContext)
                .getId("btnSave"));
    }

    @Override
    protected void setListener() {
        btnSave.setOnClickListener(this); // 保存
        btn_topleft.setOnClickListener(this); // 返回
        rivHeadPhoto.setOnClickListener(this); // 头像
        etNickName.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        // Any click other than on the nickname field first hides the keyboard.
        if (v != etNickName) {
            UIUtil.hideSoftInput(mContext, etNickName);
        }
        if (v == btn_topleft) {//返回
            UIUtil.hideSoftInput(mContext, etNickName);
            // Returns to the previous fragment without registering.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v == btnSave) {//保存
            Log.i("Nicker", "prepare");
            String nicknameStr = etNickName.getText().toString();
            if (TextUtils.isEmpty(nicknameStr)) {
                DialogUtil.toast(mContext, "请填写昵称");
            } else {
                // The length is measured on the raw text here and again on trimmed, emoji-filtered
                // text in toRegist. For example, "张三" counts 4 and passes, while "a" counts 1 and
                // is rejected.
                if (getCharNumber(nicknameStr) >= 2 && getCharNumber(nicknameStr) <= 30) {
                    boolean networkStatus = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
                    if (!networkStatus) {
                        DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                        return;
                    } else {
                        UIUtil.hideSoftInput(getActivity(), etNickName);
                        toRegist();
                    }
                } else {
                    DialogUtil.toast(mContext, "昵称格式为2-30位字符");
                    return;
                }
            }
        } else if (v == rivHeadPhoto) {//图像
            boolean networkStatus = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!networkStatus) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            } else {
                if (mUpdateUserAvatar == null) {
                    // The popup is created lazily with this fragment as listener, so its buttons
                    // are handled by the branches below.
                    mUpdateUserAvatar = new UpdateUserAvatar(mContext, this);
                }
                mUpdateUserAvatar.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
            }
        } else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.capture_pic_bt) {//拍照
            boolean networkStatus = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!networkStatus) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            } else {
                try {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo file lives in the root of external storage, named from the
                    // registration account name and FileUtil.INDEX_LARGE.
                    mStorageFile = new File(Environment.getExternalStorageDirectory(), FileUtil.getImageName(AppContext.registName,
                            FileUtil.INDEX_LARGE));

                    mCaptureFileUri = Uri.fromFile(mStorageFile);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            mCaptureFileUri);
                    startActivityForResult(intent,
                            REQUEST_CODE_TAKE_PICTURE);
                    // The popup is dismissed only after the camera activity has been launched; any
                    // exception is printed and the popup stays open.
                    if (mUpdateUserAvatar != null
                            && mUpdateUserAvatar.isShowing()) {
                        mUpdateUserAvatar.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mUpdateUserAvatar != null
                && v == mUpdateUserAvatar.select_pic_bt) {//从图库选择
            boolean networkStatus = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!networkStatus) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            } else {
                try {
                    Intent getImage = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    // CATEGORY_OPENABLE limits results to content that can be opened as a stream,
                    // and the type filter accepts any image format.
                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                    getImage.setType("image/*");
                    startActivityForResult(getImage,
                            REQUEST_CODE_CHOOSE_LIB);
                    if (mUpdateUserAvatar != null
                            && mUpdateUserAvatar.isShowing()) {
                        mUpdateUserAvatar.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mUpdateUserAvatar != null
                && v == mUpdateUserAvatar.close_update_avatar) {//关闭更改头像
            // The close button only dismisses the popup and leaves any chosen avatar untouched.
            if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
                mUpdateUserAvatar.dismiss();
            }
        }
    }

    //注册用户
    public void toRegist() {
        Log.i("Nicker", "toRegist");
        // Trimming and emoji filtering happen before measuring, so "  ab  " counts 2. Text such as
        // " a " passes the check in onClick (3) but fails here (1) with the same toast.
        String nicknameStr = CommonUtil.filterEmoji(etNickName.getText().toString().trim());
        int cinumber = getCharNumber(nicknameStr);

        if (TextUtils.isEmpty(nicknameStr)) {
            DialogUtil.toast(mContext, "请填写昵称");
        } else {
            if (cinumber >= 2 && cinumber <= 30) {
                // The progress dialog stays up across the whole register, login and points chain,
                // and handleMessage dismisses it on failure or at the end.
                mdialog = DialogUtil.showProgress(getActivity(), "提交中");

                // Strength is computed from the plaintext password; only its SHA-1 digest is sent.
                // getBytes uses the platform default charset, and toLogin hashes the same way so
                // the digests match.
                String passwordStrength = Integer.toString(CommonUtil
                        .getPwdStrength(AppContext.registPsw));
                String password = SHA1.getDigestOfString(AppContext.registPsw.getBytes());
                String citeid = SpUtils.getStringToSp(getActivity(), "selected_city_code");

                // The callbacks do no UI work; they post a code to mHandler, which is bound to the
                // looper of the thread that created the fragment.
                UserProxy.getInstance(mContext).UserRegist(AppContext.registName,
                        password, passwordStrength, AppContext.registName, citeid,
                        AppContext.vcode, nicknameStr, base64headphotostr, new UserProxy.VertifyRegistCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                Log.i("Nicker", "onSuccess");
                                mHandler.obtainMessage(REGIST_SUCESS).sendToTarget();
                            }

                            @Override
                            public void onFailed(String errorCode) {
                                Log.i("Nicker", "onFailed: " + errorCode);
                                mHandler.obtainMessage(REGIST_FAILED).sendToTarget();
                            }
                        });
            } else {
                DialogUtil.toast(mContext, "昵称格式为2-30位字符");
            }
        }
    }

    /**
     * Fetches account details with the login ticket. Success posts GET_LOGIN_POINT_SUCCESS and
     * failure posts GET_USERINFO_FAILED; both handler branches end by finishing the activity.
     */
    private final void getUserInfo(String accessTickt) {
        UserProxy.getInstance(mContext).getUserDetailInfo(accessTickt, new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
                String cityId = SpUtils.getStringToSp(mContext, "selected_city_code");
                mHandler.sendEmptyMessage(GET_LOGIN_POINT_SUCCESS);
            }

            @Override
            public void onFailed(int response) {
                mHandler.obtainMessage(GET_USERINFO_FAILED).sendToTarget();
            }
        });
    }

    //登陆成功后记录用户登陆状态
    private void updateLoginStatus() {
        String userId = "";
        UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if (userModel != null) {
            userId = userModel.getmUserid();
        }
        String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        StatisticProxy.getInstance().onEvent(getActivity(), "m0502", cityId, CommonUtil.getVersion(getActivity()), "regsuccess", CommonUtil.getAppKey(getActivity()), "", userId);

        Intent intent = new Intent("user_login_success");
        mContext.sendBroadcast(intent);
    }

    //启动登陆
    @SuppressWarnings("deprecation")
    public void toLogin() {
        // Logs in with the same name and hashed password that were just registered; an empty
        // string fills the third argument.
        String userName = AppContext.registName;
        String password = SHA1.getDigestOfString(AppContext.registPsw.getBytes());

        UserProxy.getInstance(mContext).vertifyUserLoginInfo(userName, password, "", new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String accessTickt) {
                // The ticket is saved before the points request, because the handler branch that
                // follows reads it from this field.
                NicknameFragment.this.accessTickt = accessTickt;
                String siteid = SpUtils.getStringToSp(mContext, "selected_city_code");
                // Success and failure both post GET_POINT_SUCCESS, so failing to get points never
                // stops the flow. On failure msg.obj is null.
                PointProxy.getInstance(mContext).productPoint("PT00000000001002", siteid, accessTickt, new PointProxy.DefaultRequestPointsCallback() {
                    @Override
                    public void onSuccess(String point) {
                        mHandler.obtainMessage(GET_POINT_SUCCESS, point).sendToTarget();
                    }

                    @Override
                    public void onFail(String rtnCode, String rtnDesc) {
                        mHandler.sendEmptyMessage(GET_POINT_SUCCESS);
                    }
                });
            }

            @Override
            public void onFailed(String errorCode) {
                mHandler.obtainMessage(LOGIN_FAILED).sendToTarget();
            }
        });
    }

    //计算字符长度，汉字计为2个字符
    public static int getCharNumber(String str) {
        int count = 0;
        String Reg = "^[\u4E00-\u9FA5]{1}$";
        for (int i = 0; i < str.length(); i++) {
            String b = Character.toString(str.charAt(i));
            if (b.matches(Reg)) {
                count += 2;
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs the registration flow as a state machine: each case either starts the next asynchronous
     * step or ends the flow with a toast.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The progress dialog is left open on purpose while login starts.
                case REGIST_SUCESS:
                    toLogin();
                    break;
                case REGIST_FAILED:
                    if (mdialog != null)
                        mdialog.dismiss();
                    DialogUtil.toast(mContext, "注册失败 ");
                    break;
                // Shows the success toast and the points toast, with msg.obj possibly null, then
                // continues to the user-details fetch using the saved ticket.
                case GET_POINT_SUCCESS:
                    DialogUtil.toast(getActivity(), "注册成功 ");
                    DialogUtil.imgtoast(mContext, "注册获得积分", (String) msg.obj);
                    getUserInfo(accessTickt);
                    break;
                // The end of the successful path. The null check on getActivity covers the
                // fragment having been detached before the message arrived.
                case GET_LOGIN_POINT_SUCCESS:
                    if (mdialog != null)
                        mdialog.dismiss();
                    UserModelHolder.getInstance().refreshUserModel(mContext);
                    if (getActivity() != null)
                        getActivity().finish();
                    break;
                // The account already exists at this point, so the cached user model is refreshed
                // and the activity still finishes.
                case GET_USERINFO_FAILED:
                    UserModelHolder.getInstance().refreshUserModel(mContext);
                    DialogUtil.imgtoast(mContext, "获取用户信息失败", (String) msg.obj);
                    if (getActivity() != null)
                        getActivity().finish();
                    break;
                case LOGIN_FAILED:
                    if (mdialog != null)
                        mdialog.dismiss();
                    DialogUtil.toast(mContext, "登录失败 ");
                    break;
                // Uploads device info once, guarded by a preference flag. It then returns msg.obj
                // to a Cordova callback found by the key in the activity intent, and broadcasts
                // the login state.
                case LOGIN_SUCCESS:
                    String haveUploadedInfo = SpUtils.getStringToSp(getActivity(), "HAVE_UPLOADED_DEVICE_INFO");
                    if (haveUploadedInfo.isEmpty()) {
                        // 上传设备信息
                        uploadBaseInfo();
                    }
                    String key = getActivity().getIntent().getStringExtra("CallbackContext");
                    CallbackContext callbackContext = DFHPlugin.retriveCallback(key);
                    if (callbackContext != null) {
                        callbackContext.success((String) msg.obj);
                    }
                    updateLoginStatus();
                    break;
            }
        }
    };

    // 昵称非空时启用保存按钮
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String nicknameStr = etNickName.getText().toString().trim();
            if (nicknameStr.length() > 0) {
                btnSave.setBackgroundResource(ResUtil.getResofR(mContext)
                        .getDrawable("btn_login"));
                btnSave.setClickable(true);
            } else {
                btnSave.setBackgroundResource(ResUtil.getResofR(mContext)
                        .getDrawable("btn_login_disable"));
                btnSave.setClickable(false);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.length() > 0) {
                etNickName.setClearIconVisible(true);
            } else {
                etNickName.setClearIconVisible(false);
            }
        }
    };

    /**
     * Returns null for null input. Base64.DEFAULT wraps output with line breaks every 76
     * characters, and the server receives it that way.
     */
    protected String encodeBase64(final byte[] data) {
        if (data == null)
            return null;
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * From API 19 the picked URI is turned into a file path through CommonUtil.getPath and then
     * into a file URI; older versions pass the URI unchanged. The extras request a square 320×320
     * crop with the bitmap returned in the result under "data", which is what the crop case reads.
     */
    private void cropPicture(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 19) {
            String path = CommonUtil.getPath(mContext, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // -1 is Activity.RESULT_OK. A cancelled camera, gallery or crop returns here and leaves
        // the current avatar unchanged.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                try {
                    // The camera result intent is not read; the file written through EXTRA_OUTPUT
                    // is cropped instead. Exceptions are swallowed, so a failed crop launch does
                    // nothing.
                    cropPicture(mCaptureFileUri);
                } catch (Exception e) {
                }
                break;

            case REQUEST_CODE_CHOOSE_LIB:
                try {
                    // A gallery result without data is ignored.
                    if (data != null) {
                        Uri uri = data.getData();
                        cropPicture(uri);
                    }
                } catch (Exception e) {
                }

                break;

            case REQUEST_CODE_CROP:
                try {
                    // A null data intent throws here, the catch swallows it, and the avatar stays
                    // unchanged.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (pd == null) {
                            pd = new ProgressDialog(mContext);
                            pd.setCanceledOnTouchOutside(false);
                        }
                        pd.setContentView(ResUtil.getResofR(mContext)
                                .getLayout("progress"));

                        mUpdateAvatar = extras.getParcelable("data");
                        // Only bitmaps wider than 128 are scaled, with target 128 and RGB_565; a
                        // 320-wide crop is reduced this way, and a narrower one is used as it is.
                        if (mUpdateAvatar.getWidth() > 128)
                            mUpdateAvatar = ImageUtil.scalerBitmapAndReleaseSource(mUpdateAvatar, 128, Bitmap.Config.RGB_565);

                        //将图片转化成Base64编码,准备准备上传
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        mUpdateAvatar.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                        rivHeadPhoto.setImageBitmap(mUpdateAvatar);
                        // Storing the bitmap on the activity lets onResume restore it; onDestroy
                        // clears it again.
                        if (mUpdateAvatar != null)
                            ((LoginActivity) getActivity()).setmRegistAvatar(mUpdateAvatar);
                        // Encoding happens last, so base64headphotostr stays at its old value if
                        // anything earlier in this block throws.
                        base64headphotostr = encodeBase64(stream.toByteArray());
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Any key is consumed while the avatar popup is showing, which just closes it. Returning
        // false lets the caller handle the key as usual.
        if (mUpdateUserAvatar != null
                && mUpdateUserAvatar.isShowing()) {
            mUpdateUserAvatar.dismiss();
            return true;

        } else {
            return false;
        }
    }

    @Override
    public String getUmsAgentPageName() {
        // Matches the page name sent in the onResume page-view event.
        return "注册_完善信息";
    }

    /**
     * Binds the push alias to the active user id, or to an empty string if none is active, then
     * sends the device id, system version and Wi-Fi MAC address to the server. The literal "1"
     * fills the third field.
     */
    private void uploadBaseInfo() {
        String userId = "";
        UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if (userModel != null) {
            userId = userModel.getmUserid();
        }
        //推送
        PushManager.getInstance().bindAlias(mContext.getApplicationContext(), userId);
        //设备ID
        String devicecode = CommonUtil.getDeviceID(mContext);
        //系统版本号
        String systemversion = CommonUtil.getSdkVersion(getActivity());
        //MAC地址
        WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        //上传基础信息
        UserProxy.getInstance(getActivity()).uploadDeviceData(userId, devicecode, "1", mac, systemversion);
    }
}
