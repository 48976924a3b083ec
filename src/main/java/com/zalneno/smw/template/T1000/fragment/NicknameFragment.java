/*
 * Drives the nickname and avatar step of registration and then signs the new account in. A save
 * click checks the nickname, and toRegist sends the registration request. Each async callback
 * posts a message code to mHandler, which runs the next step: toLogin, then a points request, then
 * getUserInfo, and finally broadcasts the login and finishes the activity. An avatar picked by
 * camera or gallery goes through a crop intent in onActivityResult and is Base64-encoded into the
 * request. The bitmap is also kept on LoginActivity so onResume can restore it.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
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

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.UserRegistRequest;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.FileUtil;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.dfh_sdk.widget.UpdateUserAvatar;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class NicknameFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "NicknameFragment";
    /**
     * 页面组件
     */
    private LinearLayout rootLayout;// 主界面容器
    private ClearEditText etNickName;// 昵称
    public CircleImageView rivHeadPhoto;//头像
    private Button btnSave;//注册按钮
    /**
     * Read from the "isPhoneRegist" preference in onCreateView, defaulting to false.
     */
    private boolean isPhoneRegist = false;// 是否手机验证码注册
    public Handler mHandler;
    private ProgressDialog progressDialog;
    public LinearLayout llMainContainer;
    private LayoutInflater mInflater;
    /**
     * Message codes for mHandler; each is distinct so handleMessage can switch on msg.what.
     */
    private static final int REGIST_SUCESS = 0x1;
    private static final int LOGIN_SUCCESS = 0x2;
    private static final int REGIST_FAILED = 0x3;
    private static final int LOGIN_FAILED = 0x4;
    private static final int GET_POINT_SUCCESS = 0x6;
    private static final int ALERT_SUCCESS = 0x7;
    private static final int GET_LOGIN_POINT_SUCCESS = 0x8;
    private static final int GET_USERINFO_FAILED = 10;
    /**
     * Base64 JPEG of the current avatar; stays null until an avatar is cropped or restored, and is
     * sent as the head photo either way.
     */
    private String base64headphotostr;
    private Bitmap mUpdateAvatar;
    private UpdateUserAvatar mUpdateUserAvatar;// 选择相片的popupwindow
    /**
     * 调取相机拍摄相片
     */
    private final int REQUEST_CODE_TAKE_PICTURE = 0;
    /**
     * 从相册选择图片
     */
    private final int REQUEST_CODE_CHOOSE_LIB = 1;
    private final int REQUEST_CODE_CROP = 2;
    /**
     * Kept as fields because the camera result is read from mCaptureFileUri, not from the returned
     * Intent.
     */
    private Uri mCaptureFileUri;
    private File mStorageFile;
    private int areaCode;
    /**
     * Set by the login callback in toLogin and then handed to getUserInfo.
     */
    private String accessTickt;
    /**
     * Progress dialog shown in toRegist and dismissed in the handler's success and failure cases.
     */
    private Dialog mdialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mInflater = inflater;
        // Read before inflation, so the flag is ready before any listener runs.
        isPhoneRegist = SpUtils.getBooleanToSp(mContext, "isPhoneRegist", false);
        rootLayout = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("nickname_fragment"), container, false);

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores an avatar kept on LoginActivity and re-encodes it, so the request still carries
        // it after this view is recreated.
        if (((LoginActivity) getActivity()).getmRegistAvatar() != null){
            mUpdateAvatar = ((LoginActivity) getActivity()).getmRegistAvatar();
            rivHeadPhoto.setImageBitmap(mUpdateAvatar);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Same JPEG quality 75 as the crop path, so both produce comparable payloads.
            mUpdateAvatar.compress(Bitmap.CompressFormat.JPEG, 75, out);
            byte[] bytes = out.toByteArray();
            base64headphotostr = encodeBase64(bytes);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared avatar so a later visit to this step starts without a photo.
        mUpdateAvatar = null;
        ((LoginActivity) getActivity()).setmRegistAvatar(mUpdateAvatar);
    }

    @Override
    protected void findView() {
        etNickName = (ClearEditText) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("etNickName"));
        rivHeadPhoto = (CircleImageView) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("rivHeadPhoto"));
        btnSave = (Button) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("btnSave"));

        // initTitleViews calls getView(), so it has to run after onCreateView has returned
        // rootLayout.
        initTitleViews();
    }

    @Override
    protected void setListener() {
        btnSave.setOnClickListener(this);
        rivHeadPhoto.setOnClickListener(this);
        etNickName.addTextChangedListener(watcher);

    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the trimmed length, so text of only spaces (for example "   ") leaves the save
            // button disabled.
            int length = etNickName.getText().toString().trim().length();
            if (length > 0) {
                btnSave.setEnabled(true);
            } else {
                btnSave.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon follows the untrimmed length, so it stays visible for text of only
            // spaces.
            etNickName.setClearIconVisible(s.length() > 0);
        }
    };

    @Override
    public void onClick(View v) {
        // Any click except one on the nickname field hides the keyboard first.
        if (v != etNickName) {
            UIUtil.hideSoftInput(mContext, etNickName);
        }
        
        if (v == titleView.getBtnBack()) {
            UIUtil.hideSoftInput(mContext, etNickName);
            getActivity().getSupportFragmentManager().popBackStack();
        }
        else if (v == btnSave) {

            Log.i("Nicker", "prepare");
            // Checks the raw text; an empty field is replaced by a default name, and toRegist
            // checks again after trimming and emoji filtering. For example "a" counts 1 and is
            // rejected, while one CJK character counts 2 and passes.
            String name = etNickName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                name = "市民";
            }
            if (TextUtils.isEmpty(name)) {
                DialogUtil.toast(mContext, "请填写昵称");
                return;
            } else if (getCharNumber(name) < 2 || getCharNumber(name) > 30) {
                DialogUtil.toast(mContext, "昵称格式为2-30位字符");
                return;
            }
            // Registration is only attempted when the application reports a network connection.
            if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
            } else {
                UIUtil.hideSoftInput(getActivity(), etNickName);
                toRegist();
            }
        }
        else if (v == rivHeadPhoto) {
            if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
            } else {
                // The popup is built once on first use and reused by later clicks.
                if (mUpdateUserAvatar == null) {
                    mUpdateUserAvatar = new UpdateUserAvatar(mContext, this);
                }
                mUpdateUserAvatar.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
        }
        else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.capture_pic_bt) {
            // 拍照
            if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
            } else {
                try {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo is written to the external storage root under a name derived from
                    // BaseContext.registName.
                    File fileDir = Environment.getExternalStorageDirectory();
                    String fileName = FileUtil.getImageName(BaseContext.registName, FileUtil.INDEX_LARGE);
                    mStorageFile = new File(fileDir, fileName);
                    mCaptureFileUri = Uri.fromFile(mStorageFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureFileUri);
                    // The popup is dismissed only after the camera activity starts; if an
                    // exception is thrown before that, the popup stays open.
                    startActivityForResult(takePictureIntent, 0);
                    if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
                        mUpdateUserAvatar.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.select_pic_bt) {
            // 选择相册
            if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
            } else {
                try {
                    // Asks for any openable image; the returned Uri goes through the same crop
                    // step as a camera photo.
                    Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                    getImage.setType("image/*");
                    startActivityForResult(getImage, 1);
                    if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
                        mUpdateUserAvatar.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.close_update_avatar) {
            // Close button of the popup; it only dismisses and does nothing else.
            if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
                mUpdateUserAvatar.dismiss();
            }
        }

    }

    /**
     * 登录逻辑
     */
    public void toLogin() {
        // Signs in with the credentials held for registration and the same SHA1 digest that
        // toRegist stored and sent.
        String vertifyName = BaseContext.registName;
        String vertifyCode = SHA1.getDigestOfString(BaseContext.registPsw.getBytes());
        UserProxy.getInstance(mContext).vertifyUserLoginInfo(vertifyName, vertifyCode, "", new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String accessToken) {
                accessTickt = accessToken;
                // The outcome of the points request does not stop the flow: success and failure
                // both post GET_POINT_SUCCESS, and only success attaches the response string.
                PointProxy.getInstance(mContext).productPoint("PT00000000001002", new PointProxy.DefaultRequestPointsCallback() {
                    @Override
                    public void onSuccess(String s) {
                        mHandler.obtainMessage(GET_POINT_SUCCESS, s).sendToTarget();
                    }

                    @Override
                    public void onFail(String s, String message) {
                        mHandler.sendEmptyMessage(GET_POINT_SUCCESS);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // Login failure ends the chain; the handler dismisses the dialog and shows a
                // toast.
                mHandler.obtainMessage(LOGIN_FAILED).sendToTarget();

            }
        });
    }

    private final void getUserInfo(String accessTickt) {
        // Success moves the flow to its last step (GET_LOGIN_POINT_SUCCESS); failure posts
        // GET_USERINFO_FAILED, which also finishes the activity.
        UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {
                SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
                mHandler.sendEmptyMessage(GET_LOGIN_POINT_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode) {

                mHandler.obtainMessage(GET_USERINFO_FAILED).sendToTarget();
            }

        });
    }

    /**
     * 获取字符长度，一个汉字为长度2，其余字符为1
     */
    public static int getCharNumber(String s) {
        int num = 0;
        for (int i = 0; i < s.length(); i++) {
            if (Character.toString(s.charAt(i)).matches("^[\u4e00-\u9fa5]{1}$")) {
                num = num + 2;
            } else {
                num++;
            }
        }
        return num;
    }

    /**
     * 注册
     */
    public void toRegist() {
        Log.i("Nicker", "toRegist");
        // Trimming and emoji filtering can shrink a name that passed onClick, so the checks are
        // repeated here on the final value.
        String nickName = etNickName.getText().toString().trim();
        // 把昵称中的emoji表情过滤掉

        nickName = CommonUtil.filterEmoji(nickName);

        int nameLength = getCharNumber(nickName);
        if (TextUtils.isEmpty(nickName)) {
            DialogUtil.toast(mContext, "请填写昵称");
            return;
        } else if (nameLength < 2 || nameLength > 30) {
            DialogUtil.toast(mContext, "昵称格式为2-30位字符");
            return;
        }
        // Shown before the async request and left open until a terminal handler case dismisses it.
        mdialog = DialogUtil.showProgress(getActivity(), "提交中");
        // The strength is computed from the plain password, before it is replaced by its SHA1
        // digest.
        String pwdstrength = Integer.toString(CommonUtil.getPwdStrength(BaseContext.registPsw));
        String password = SHA1.getDigestOfString(BaseContext.registPsw.getBytes());

        // 默认的城市编码
        String siteId = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
        // When the current city is the default one, the cached city code is overridden with a
        // fixed site id.
        if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.DEFAULT) {
            siteId = "100000";
        }
        // 把用户名、密码放到本地缓存
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, BaseContext.registName);
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, password);
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 1);
        UserRegistRequest request = new UserRegistRequest();
        request.setNickName(nickName);
        request.setPassword(password);
        request.setPwdstrength(pwdstrength);
        // The login field comes from AppContext.registUserName, while the mobile number comes from
        // BaseContext.registName.
        request.setLogin(AppContext.registUserName);
        request.setCode(BaseContext.vcode);
        request.setMobilenum(BaseContext.registName);
        request.setSiteId(siteId);
        request.setHeadPhoto(base64headphotostr);
        // Callbacks only post messages; all UI work happens in mHandler.
        UserProxy.getInstance(mContext).UserRegist(request, new UserProxy.VertifyRegistCallback() {
            @Override
            public void onSuccess(Object message) {
                Log.i("Nicker", "onSuccess");
                mHandler.obtainMessage(REGIST_SUCESS).sendToTarget();

            }

            @Override
            public void onFailed(String error) {
                Log.i("Nicker", "onFailed: " + error);
                mHandler.obtainMessage(REGIST_FAILED).sendToTarget();

            }
        });
        return;
    }


    private void updateLoginStatus() {
        // Broadcasts the "user_login_success" action so receivers elsewhere can react to the new
        // session.
        Intent intent = new Intent("user_login_success");
        mContext.sendBroadcast(intent);
    }

    {
        // Created in an instance initializer, so the handler exists before any view or callback,
        // bound to the looper of the thread that constructs the fragment.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case REGIST_SUCESS:
                        toLogin();
                        break;
                    case LOGIN_SUCCESS:

                        // Device info is uploaded only while the "HAVE_UPLOADED_DEVICE_INFO"
                        // preference is still empty.
                        if (SpUtils.getStringToSp(getActivity(), "HAVE_UPLOADED_DEVICE_INFO").isEmpty()) {
                            uploadBaseInfo();
                        }
                        updateLoginStatus();

                        break;
                    case GET_POINT_SUCCESS:
                        DialogUtil.toast(getActivity(), "注册成功 ");
                        // The registration toast appears here, after login and the points request,
                        // rather than on REGIST_SUCESS.
                        getUserInfo(accessTickt);

                        break;
                    case GET_LOGIN_POINT_SUCCESS:
                        // Success path: dismiss progress, log the registration event under the
                        // page code, broadcast the login, then close the activity if still
                        // attached.
                        if (mdialog != null) {
                            mdialog.dismiss();
                        }
                        DcStatisticalUtil.OnEvent(getActivity(), "m0502","注册", "regsuccess");
                        updateLoginStatus();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    case LOGIN_FAILED:
                        if (mdialog != null) {
                            mdialog.dismiss();
                        }
                        DialogUtil.toast(mContext, "登录失败 ");
                        break;
                    case REGIST_FAILED:
                        if (mdialog != null) {
                            mdialog.dismiss();
                        }
                        DialogUtil.toast(mContext, "注册失败 ");
                        break;
                    case GET_USERINFO_FAILED:
                        // Even when the details fail to load, the user model is refreshed and the
                        // activity is closed.
                        UserModelHolder.getInstance().refreshUserModel(mContext);
                        DialogUtil.imgtoast(mContext, "获取用户信息失败", (String) msg.obj);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    /**
     * byte[]转base64
     */
    protected String encodeBase64(byte[] input) {
        // A null input gives null rather than an empty string.
        if (input == null) {
            return null;
        } else {
            return Base64.encodeToString(input, Base64.DEFAULT);
        }
    }

    /**
     * From KitKat on, the Uri is first turned into a file path with CommonUtil.getPath and passed
     * as a file Uri. Before that the Uri is passed as is.
     */
    private void cropPicture(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = CommonUtil.getPath(mContext, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // Asks for a 320x320 square crop with return-data true, so the result bitmap comes back in
        // the extras under "data".
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 320);// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", 320);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any of the three requests are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                // 相机
                try {
                    // Exceptions here are swallowed, so a failed crop launch leaves the current
                    // avatar unchanged.
                    cropPicture(mCaptureFileUri);
                } catch (Exception e) {
                }
                break;
            case REQUEST_CODE_CHOOSE_LIB:
                // 系统相册
                try {
                    if (data != null) {
                        cropPicture(data.getData());
                    }
                } catch (Exception e) {
                }
                break;
            case REQUEST_CODE_CROP:
                // 裁剪相片完成
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(mContext);
                            progressDialog.setCanceledOnTouchOutside(false);
                        }
                        progressDialog.setContentView(ResUtil.getResofR(mContext).getLayout("progress"));
                        mUpdateAvatar = extras.getParcelable("data");
                        // Wider bitmaps are scaled to 128 in RGB_565, so a 320-wide crop becomes
                        // 128 wide before encoding.
                        if (mUpdateAvatar.getWidth() > 128) {
                            mUpdateAvatar = ImageUtil.scalerBitmapAndReleaseSource(mUpdateAvatar, 128,
                                    Bitmap.Config.RGB_565);
                        }
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        mUpdateAvatar.compress(Bitmap.CompressFormat.JPEG, 75, out);
                        rivHeadPhoto.setImageBitmap(mUpdateAvatar);
                        // Stored on LoginActivity so onResume can restore it if this fragment's
                        // view is rebuilt.
                        if (mUpdateAvatar != null){
                            ((LoginActivity) getActivity()).setmRegistAvatar(mUpdateAvatar);
                        }

                        byte[] bytes = out.toByteArray();
                        base64headphotostr = encodeBase64(bytes);

                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // The back key closes the avatar popup first and is consumed; returning false lets the
        // caller handle it as usual.
        if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
            mUpdateUserAvatar.dismiss();
            return true;
        }
        return false;
    }

    private void uploadBaseInfo() {
        String username = "";
        // Uses the active account's user id when one exists, otherwise an empty username.
        UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if (userModel != null) {
            username = userModel.getmUserid();
        }
        String devicetoken = CommonUtil.getDeviceID(mContext);
        String sdkVersion = CommonUtil.getSdkVersion(getActivity());
        // The MAC address is read from the current Wi-Fi connection and sent with the device token
        // and SDK version.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        UserProxy.getInstance(getActivity()).uploadDeviceData(username, devicetoken, "1", mac, sdkVersion);
    }

    private void initTitleViews() {
        // Builds the title from getView(), so it depends on the view already being attached to
        // this fragment.
        titleView = new TitleView(getView());
        titleView.setTitleText("完善信息");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
	
	/**
	 * Same page code as the registration event logged in the handler.
	 */
	@Override
    protected String statisticalPageCode()
    {
        return "m0502";
    }

    @Override
    protected String statisticalPageName()
    {

        return "注册_完善信息";
    }
}
