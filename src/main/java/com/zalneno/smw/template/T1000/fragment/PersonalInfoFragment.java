/*
 * Shows the signed-in account's avatar, nickname and gender, and lets the user change them or log
 * out. The active account is read from the accounts database in onCreateView. Tapping the head row
 * opens an avatar popup. Taking or picking a picture feeds onActivityResult, which crops it and
 * then calls refreshToken. refreshToken renews the access ticket before updateUserInfo uploads the
 * JPEG as Base64. The upload callback posts a message to mRefreshHandler, which updates the view
 * and notifies the listener. Nickname and gender edits go to their own fragments in the activity's
 * fragment_container.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.PermissionUtils;
import com.zalneno.dfh_sdk.utils.PhotoUtils;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.dfh_sdk.widget.UpdateUserAvatar;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.listener.OnPersonalStateChangedListener;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.activity.UserInfoActivity;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Handles its own clicks and also receives clicks from the UpdateUserAvatar popup, because the
 * popup is built with this fragment as its listener.
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes sent by the upload callback to mRefreshHandler.
     */
    public final static int MSG_UPDATE_AVATAR_SUCCESS = 1;
    public final static int MSG_UPDATE_AVATAR_FAIL = 2;
    private final static String SET_AVATAR = "PT00000000001003";
    private LayoutInflater mInflater;
    private CircleImageView rcivHead;
    private TextView tvNickName;
    private TextView tvSex, logout_button;
    private LinearLayout llHead, llNickName, llSex;
    private RelativeLayout rl;
    private UpdateUserAvatar mUpdateUserAvatar;
    private OnPersonalStateChangedListener listener;
    private UserModel userModel;
    private AccountsDbAdapter accountsDbAdapter;
    private DisplayImageOptions options;
    private ImageView sex_more_ic;
    /**
     * When true, setViewData opens the avatar popup once, as if the head row had been tapped.
     */
    private boolean alertPopwindow;
    /**
     * Request codes that onActivityResult switches on; the crop step is always the last one.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 0;
    private static final int REQUEST_CODE_CHOOSE_LIB = 1;
    private static final int REQUEST_CODE_CROP = 2;
    /**
     * Camera output location, set by doTakePhoto and read back when the camera result arrives.
     */
    private Uri imageUri;
    private File fileUri;
    /**
     * The crop output file; cropImageUri points at it and is read when the crop result arrives.
     */
    private File fileCropUri;
    private Uri cropImageUri;
    private static final int OPEN_CANMER = 2;
    /**
     * Last bitmap sent for upload; on success it is shown directly instead of reloading from the
     * server.
     */
    private Bitmap mUpdateAvatar;
    /**
     * Created once and reused for every upload; it is dismissed by both handler branches.
     */
    private ProgressDialog pd;

    public PersonalInfoFragment() {
    }

    /**
     * Pass true to have the avatar popup open as soon as the views are filled.
     */
    public PersonalInfoFragment(boolean alertPopwindow) {
        this.alertPopwindow = alertPopwindow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the default head drawable while loading, for an empty URL and on failure. Images
        // are cached in memory and on disk, and decoded as RGB_565 (2 bytes per pixel, no alpha).
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .showImageOnFail(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        mInflater = inflater;


        // Inflated without a parent; this layout is also the anchor for the avatar popup.
        rl = (RelativeLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("persional_info_activity"), null);
        accountsDbAdapter = AccountsDbAdapter.getInstance(mContext);
        userModel = accountsDbAdapter.getActiveAccount();

        // The temp files are only set up when an account is active, so the camera and crop paths
        // depend on a logged-in user.
        if (userModel != null) {
            // Names take the current millisecond count, so each view creation gets fresh camera
            // and crop files.
            fileUri = new File(Environment.getExternalStorageDirectory(), "temp" + System.currentTimeMillis() + ".jpg");
            fileCropUri = new File(Environment.getExternalStorageDirectory(), "crop_temp" + System.currentTimeMillis() + ".jpg");

        }

        return rl;
    }

    @Override
    protected void findView() {
        // The avatar is loaded here only for an active account; otherwise the view keeps its
        // layout default.
        rcivHead = (CircleImageView) rl.findViewById(ResUtil.getResofR(mContext).getId("rcivHead"));
        if (userModel != null) {
            // The URL is the avatar base, then the user id, then ".jpg", then the suffix from
            // MyHomePageFragment.getTag; showUserHead builds the same string itself.
            String pictureUrl = ServerConfig.getAvatarUrl() + userModel.getmUserid() + ".jpg" + MyHomePageFragment.getTag(getActivity());
            if (!TextUtils.isEmpty(pictureUrl)) {
                showUserHead(rcivHead);
            }
        }
        tvNickName = (TextView) rl.findViewById(ResUtil.getResofR(mContext).getId("tvNickName"));
        logout_button = (TextView) rl.findViewById(ResUtil.getResofR(mContext).getId("logout_button"));

        tvSex = (TextView) rl.findViewById(ResUtil.getResofR(mContext).getId("tvSex"));
        llHead = (LinearLayout) rl.findViewById(ResUtil.getResofR(mContext).getId("llHead"));
        llNickName = (LinearLayout) rl.findViewById(ResUtil.getResofR(mContext).getId("llNickName"));
        llSex = (LinearLayout) rl.findViewById(ResUtil.getResofR(mContext).getId("llSex"));
        sex_more_ic=(ImageView)rl.findViewById(ResUtil.getResofR(mContext).getId("sex_more_ic"));

        setViewData();

        initTitleViews();
    }

    /**
     * Loads the avatar asynchronously through the shared ImageLoader with the default-head options
     * from onCreateView.
     */
    private void showUserHead(ImageView image_avatar) {
        String url = ServerConfig.getAvatarUrl() + userModel.getmUserid() + ".jpg" + MyHomePageFragment.getTag(getActivity());
        Log.i("Person", "showUserHead: url = " + url);
        ImageLoader.getInstance().displayImage(url, image_avatar, options, null);
    }

    @Override
    protected void setListener() {
        llHead.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llNickName.setOnClickListener(this);
        llHead.setOnClickListener(this);
        logout_button.setOnClickListener(this);
        rcivHead.setOnClickListener(this);
        rl.setOnClickListener(this);
    }

    /**
     * Fills the gender and nickname from the cached userModel. It must run after findView has
     * bound tvSex, tvNickName and sex_more_ic.
     */
    private void setViewData() {
        if (userModel != null) {
            // Gender codes "1" or "01" show male and "2" or "02" show female. Any other value
            // shows "not set".
            if (userModel.getmSex().equalsIgnoreCase("1") || userModel.getmSex().equalsIgnoreCase("01")) {
                tvSex.setText("男");
            } else if (userModel.getmSex().equalsIgnoreCase("2") || userModel.getmSex().equalsIgnoreCase("02")) {
                tvSex.setText("女");
            } else {
                tvSex.setText("未设置");
            }
            // Reads the level from a fresh database query, not from userModel. The level list here
            // matches the one in onClick that blocks gender edits.
            String level = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount().getmLevel();
            // 这些等级下隐藏性别箭头
            if ("0201".equals(level) || level.equals("0203") || level.equals("0204") || level.equals("0205") || level.equals("02")
                    || level.equals("03")) {
                sex_more_ic.setVisibility(View.INVISIBLE);
            }

            String nickName = userModel.getmNickname();
            // Names longer than 11 chars are cut to 10 plus "...". A 12-char name shows 10 chars
            // and "...", while an 11-char name shows whole.
            String showName = nickName.length() > 11 ?
                    nickName.substring(0, 10) + "..." : nickName;
            tvNickName.setText(showName);
        }

        // The flag is cleared before the click so the popup opens only once, even if setViewData
        // runs again.
        if (alertPopwindow) {
            alertPopwindow = false;
            onClick(llHead);
        }
    }

    /**
     * The back key is consumed in both branches; the popup is closed first if it is showing. Other
     * keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mUpdateUserAvatar.isShowing()) {
                    mUpdateUserAvatar.dismiss();
                    return true;
                } else {
                    return true;
                }

            default:
                return false;
        }
    }

    public void setOnPersonalStateChangedListener(OnPersonalStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Upload
     * callbacks are therefore handled there, whichever thread they arrive on.
     */
    private Handler mRefreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_AVATAR_SUCCESS:
                    // Records the time of the successful avatar change in shared preferences under
                    // CURRENT_PIC_TIME.
                    SpUtils.putValueToSp(mContext, CachConstants.CURRENT_PIC_TIME, Long.toString(System.currentTimeMillis()));
                    Log.i("Person", "MSG_UPDATE_AVATAR_SUCCESS");
                    if (pd != null) {
                        pd.dismiss();
                    }
                    // Reloads the active account after the upload, so userModel matches what the
                    // database holds now.
                    userModel = accountsDbAdapter.getActiveAccount();
                    if (userModel != null) {
                        // Shows the just-uploaded bitmap at once when there is one; otherwise it
                        // reloads the avatar from the server URL.
                        if (mUpdateAvatar != null) {
                            rcivHead.setImageBitmap(mUpdateAvatar);
                        } else {
                            showUserHead(rcivHead);
                        }
                    }

                    if (listener != null) {
                        listener.onHeadChanged();
                    }

                    DialogUtil.toast(mContext, "设置头像成功");

                    // Only a MainActivity host is told to refresh its own page; other hosts rely
                    // on the listener.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).refreshSelfFragmentData(true);
                    }

                    break;
                case MSG_UPDATE_AVATAR_FAIL:
                    if (pd != null) {
                        pd.dismiss();
                    }
                    DialogUtil.toast(mContext, "更新头像失败");
                    break;

                default:
                    break;
            }
        }

    };

    public void deleteNotifactionCache() {
        UserModel account = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
    }


    /**
     * Dispatches by comparing the view with the title back button, the row views and the popup
     * buttons. The popup buttons are only checked while a popup exists, and most actions first
     * require a network connection.
     */
    @Override
    public void onClick(View v) {
        // Tells the listener to refresh, then finishes a UserInfoActivity host or pops this
        // fragment off any other host.
        if (v == titleView.getBtnBack()) {
            if (listener != null) {
                listener.onRefreshContent();
            }
            if (getActivity() != null && getActivity() instanceof UserInfoActivity) {
                getActivity().finish();
            } else {
                popBack();
            }
        } else if (v == logout_button) {
            ((BaseActivity) getActivity()).logout();
            //退出 修改标记
            UserUtil.IS_LOCAL_USER_INTERFACE_INVOKED = false;
            // Clears the locally stored id after logout, before the listener is told and the
            // fragment is popped.
            UserUtil.setLocalIdNo("");

            if (listener != null) {
                listener.onLogout();
            }
            popBack();
            deleteNotifactionCache();
        } else if (v == llHead) {
            // The network state comes from AppContext; when offline a toast is shown and no popup
            // is built.
            boolean isNetworkAvailable = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!isNetworkAvailable) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            }

            // A new popup is built on every tap and shown at the bottom of the root layout. Its
            // buttons route back to this onClick.
            mUpdateUserAvatar = new UpdateUserAvatar(mContext, this);
            mUpdateUserAvatar.showAtLocation(rl, Gravity.BOTTOM, 0, 0);

        } else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.capture_pic_bt) {
            boolean isNetworkAvailable = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!isNetworkAvailable) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            }
            // Camera and storage read permissions are requested before doTakePhoto. The popup is
            // closed right away, whether or not the grant is still pending.
            PermissionUtils.requestPermissions(mContext, REQUEST_CODE_CHOOSE_LIB,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            doTakePhoto();
                        }

                        @Override
                        public void onPermissionDenied() {
                            DialogUtil.toast(mContext, "未取得相机权限，相机功能无法正常使用！");
                        }
                    });

            // Closes the popup after starting the permission request.
            if (mUpdateUserAvatar != null) {
                if (mUpdateUserAvatar.isShowing()) {
                    mUpdateUserAvatar.dismiss();
                }
            }

        } else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.select_pic_bt) {
            boolean isNetworkAvailable = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!isNetworkAvailable) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            }
            try {
                // Opens the system content picker for any openable image. The result comes back as
                // REQUEST_CODE_CHOOSE_LIB, and the popup closes only if the launch did not throw.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_LIB);

                if (mUpdateUserAvatar != null) {
                    if (mUpdateUserAvatar.isShowing()) {
                        mUpdateUserAvatar.dismiss();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.close_update_avatar) {
            if (mUpdateUserAvatar != null) {
                if (mUpdateUserAvatar.isShowing()) {
                    mUpdateUserAvatar.dismiss();
                }
            }
        } else if (v == llNickName) {
            // Nickname edits open UpdateNicknameFragment, but only while online.
            boolean isNetworkAvailable = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!isNetworkAvailable) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            }
            startUpdateNickName();

        } else if (v == llSex) {
            boolean isNetworkAvailable = ((AppContext) getActivity().getApplicationContext()).getNetworkAvailable();
            if (!isNetworkAvailable) {
                DialogUtil.toast(mContext, "网络未连接，请稍后再试");
                return;
            }
            // For the listed level codes the gender is read-only and a toast says so; other levels
            // open ChangeGenderFragment.
            String level = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount().getmLevel();
            // 这些等级下不能修改性别
            if ("0201".equals(level) || level.equals("0203") || level.equals("0204") || level.equals("0205") || level.equals("02") || level.equals("03")) {
                DialogUtil.toast(mContext, "性别不能修改");
            } else {
                startChangeGender();
            }

        }
    }


    /**
     * Runs the pipeline that turns a camera or gallery result into a square crop and then into an
     * upload. Cancelled or failed results are dropped at the first check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out of the camera or picker,
        // ends the flow silently.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera wrote to imageUri. That image is cropped into fileCropUri with 1,1 and
            // 320,320 arguments, and the crop answers as REQUEST_CODE_CROP.
            case REQUEST_CODE_TAKE_PICTURE:
                try {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(getActivity(), imageUri, cropImageUri, 1, 1, 320, 320, REQUEST_CODE_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Without an SD card only a toast is shown. Otherwise the picked content URI is
            // resolved to a path by PhotoUtils.getPath and cropped like a camera shot.
            case REQUEST_CODE_CHOOSE_LIB:
                try {
                    if (CommonUtil.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The path string is turned back into a Uri so it can be passed as the
                        // crop source.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(mContext, data.getData()));
                        PhotoUtils.cropImageUri(getActivity(), newUri, cropImageUri, 1, 1, 320, 320, REQUEST_CODE_CROP);
                    } else {
                        DialogUtil.toast(mContext, "设备没有SD卡!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Decodes the crop output that was set in the earlier step; a null bitmap means
            // nothing is uploaded.
            case REQUEST_CODE_CROP:
                try {
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri,
                            mContext);
                    if (bitmap != null) {
                        refreshToken(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Renews the stored access ticket before uploading, then calls updateUserInfo. Nothing happens
     * when no ticket is stored.
     */
    private void refreshToken(final Bitmap bitmap) {
        String access_ticket = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        // An empty stored ticket skips the whole upload; no message is sent and no progress dialog
        // appears.
        if (!access_ticket.isEmpty()) {
            AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(access_ticket, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String mAccessTicket) {
                    Log.i("Person", "onSucess");
                    // The renewal callback hops to the UI thread, because updateUserInfo shows a
                    // ProgressDialog.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            updateUserInfo(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(String errorCode) {
                    // Only this error code triggers recovery; other string codes and the int-based
                    // onFailed do nothing.
                    if (errorCode.equalsIgnoreCase("900902")) {
                        int flag = SpUtils.getIntToSp(getActivity(), CachConstants.USER_INFO03);
                        // A stored flag of 1 means saved credentials are used to log in again, and
                        // the upload is retried on success. Otherwise the account is signed out
                        // and the login screen opens.
                        if (flag == 1) {
                            String userLogin = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO01);
                            String pwd = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO02);
                            UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(userLogin, pwd, "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String aticket) {
                                    updateUserInfo(bitmap);
                                }

                                @Override
                                public void onFailed(String errorCode) {

                                }
                            });
                        } else {

                            //更新User表Active字段
                            UserModel model = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                            // Marks the active account inactive in the database so it is no longer
                            // the signed-in user.
                            if (model != null) {
                                String user_id = model.getmUserid();
                                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(user_id, false);
                            }
                            //移除本地保存的access_ticket
                            SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
                            // Starts LoginActivity after the ticket has been removed.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailed(int reason) {

                }
            });
        }
    }

    /**
     * Points the camera at the temp file created in onCreateView; the result returns as
     * REQUEST_CODE_TAKE_PICTURE.
     */
    private void doTakePhoto() {
        imageUri = Uri.fromFile(fileUri);
        PhotoUtils.takePicture(getActivity(), imageUri, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Shows a progress dialog, then compresses the photo to JPEG at quality 75 and encodes it as
     * Base64. The upload uses the current ticket, and its outcome is reported to mRefreshHandler
     * as success or failure.
     */
    private void updateUserInfo(Bitmap photo) {
        Log.i("Person", "updateUserInof");
        // The dialog is created lazily and reused; touching outside does not cancel it.
        if (pd == null) {
            Log.i("Person", "Create dialog.");
            pd = new ProgressDialog(mContext);
            pd.setCanceledOnTouchOutside(false);
        }
        pd.show();
        // setContentView is called after show, so the custom progress layout replaces the dialog's
        // content.
        pd.setContentView(ResUtil.getResofR(mContext).getLayout("progress"));
        mUpdateAvatar = photo;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 75 trades size for detail; the bytes go straight into memory, not to a file.
        mUpdateAvatar.compress(Bitmap.CompressFormat.JPEG, 75, stream);
        byte[] bytes = stream.toByteArray();
        // Android's Base64.DEFAULT inserts line breaks into the output, so the server receives
        // wrapped Base64.
        String uploadBuffer = encodeBase64(bytes);
        String access_ticket = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

        Log.i("Person", "Prepare to upload the image.");
        // The upload is keyed by the cached userModel's id, and the ticket is re-read here because
        // refreshToken may have just renewed it.
        UserProxy.getInstance(mContext).updatePhotoByBase64(userModel.getmUserid(), uploadBuffer,
                new UserProxy.UserOperationCallback() {

                    @Override
                    public void onSuccess() {
                        Log.i("Person", "Upload image success.");
                        mRefreshHandler.sendEmptyMessage(MSG_UPDATE_AVATAR_SUCCESS);
                    }

                    @Override
                    public void onFailed(int status) {
                        Log.i("Person", "Upload image fail.");
                        mRefreshHandler.sendEmptyMessage(MSG_UPDATE_AVATAR_FAIL);
                    }
                }, access_ticket
        );
    }

    /**
     * Replaces the shared fragment_container with the nickname editor and adds it to the back
     * stack, so back returns here.
     */
    private void startUpdateNickName() {
        UpdateNicknameFragment fragment = new UpdateNicknameFragment();
        Bundle args = new Bundle();
        // The value 1 is passed under SET_OR_CHANGE_NICKNAME; the editor reads this key.
        args.putInt("SET_OR_CHANGE_NICKNAME", 1);
        fragment.setArguments(args);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("updateNickFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        // commitAllowingStateLoss does not throw when called after the activity saved its state,
        // but that transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void startChangeGender() {
        ChangeGenderFragment fragment = new ChangeGenderFragment();

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("changeGenderFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * Returns null for null input instead of letting Base64 throw.
     */
    protected String encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Back asks the listener to refresh. If the avatar popup is open, back only closes it and is
     * consumed.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (listener != null) {
                    listener.onRefreshContent();
                }
                // The popup is null until the head row has been tapped at least once.
                if (mUpdateUserAvatar != null) {
                    if (mUpdateUserAvatar.isShowing() == true) {
                        mUpdateUserAvatar.dismiss();
                        return true;
                    }
                }
                // Returning false leaves the back key unconsumed here.
                return false;

            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Builds the title bar from the fragment's root view, so getView must already return the
     * inflated layout. The back button is routed to onClick.
     */
    private void initTitleViews() {
        titleView = new TitleView(getView());
        titleView.setTitleText("个人信息");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);

    }

    /**
     * Returns a fixed page code and name through the BaseFragment statistics hooks; the name reads
     * "personal account".
     */
    @Override
    protected String statisticalPageCode() {
        return "m0511";
    }

    @Override
    protected String statisticalPageName() {
        return "个人账户";
    }

}
