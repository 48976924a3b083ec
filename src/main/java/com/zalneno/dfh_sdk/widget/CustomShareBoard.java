package com.zalneno.dfh_sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UMShareUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    private String weixinShareContent = CityConfig.getCityShareDec();
    private String sinaShareContent;
    private String sharedTitle;
    private String sharedUrl;
    private String sharedContent;
    private Object sharedImage;
    private boolean isFromInfo;
    private boolean useOuterShareContent;
    private Dialog sinaShareDialog;
    private Activity mActivity;
    private UMShareUtil sharUtile;
    private CallBackFunction callbackContext;
    private static WeakReference<Bitmap> default_image;
    public ShareLisenner sharLisenner;
    private boolean isClicked;

    public CustomShareBoard(Activity context, boolean isFromInfo) {
        super(context);
        mActivity = context;
        this.isFromInfo = isFromInfo;
        sharUtile = new UMShareUtil(mActivity);
        initView(context);
        isClicked = false;
    }

    private void initView(Context context) {
        View view1 = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);

        // 设置按钮监听
        view1.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt(""))).setOnClickListener(this);
        view1.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")))
                .setOnClickListener(this);
        view1.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt(""))).setOnClickListener(this);
        view1.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")))
                .setOnClickListener(this);
        view1.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")))
                .setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(view1);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    @Override
    public void dismiss() {
        makeBackgroundTransparent(1.0f);
        isClicked = false;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (!isClicked) {
            if (v.getId() == R.id.wechat) {
                if (!sharUtile.isInstall(SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    setShareType(SHARE_MEDIA.WEIXIN);
                }
            } else if (v.getId() == R.id.wechat_circle) {
                if (!sharUtile.isInstall(SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    setShareType(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            } else if (v.getId() == R.id.qq) {
                // 判断是否安装QQ
                if (!sharUtile.isInstall(SHARE_MEDIA.QQ)) {
                    Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    setShareType(SHARE_MEDIA.QQ);
                }
            } else if (v.getId() == R.id.sina) {
                if (!sharUtile.isInstall(SHARE_MEDIA.SINA)) {
                    Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    sharedContent = sharedTitle;
                    setShareType(SHARE_MEDIA.SINA);
                }
            } else if (v.getId() == R.id.btn_cancel) {
                dismiss();
            }
        }
    }

    private void setShareType(SHARE_MEDIA wechat) {
        isClicked = true;
        sharLisenner = new ShareLisenner();
        if (isFromInfo && sharedImage != null) {// 来自资讯
            if (sharedImage.equals("")) {//分享图片为空
                sharUtile.ShareWeb(sharedUrl, sharedTitle, sharedContent, wechat,//sharedContent 设置子标题
                        ResUtil.getResofR(mActivity).getDrawable(CityConfig.getAppIcon()), sharLisenner);
            } else if (sharedImage instanceof Bitmap) {
                if (wechat == SHARE_MEDIA.SINA) {
                    sharUtile.ShareImage(sharedTitle, sharedUrl, (Bitmap) sharedImage, wechat, sharLisenner);
                } else {
                    sharUtile.ShareWeb(sharedUrl, sharedTitle, sharedContent, wechat, (Bitmap) sharedImage,
                            sharLisenner);
                }
            } else if (sharedImage instanceof String) {
                if (wechat == SHARE_MEDIA.SINA) {
                    sharUtile.ShareImage(sharedTitle, sharedUrl, (String) sharedImage, wechat, sharLisenner);
                } else {
                    sharUtile.ShareWeb(sharedUrl, sharedTitle, sharedContent, wechat, (String) sharedImage, sharLisenner);
                }
            } else if (sharedImage instanceof Integer) {
                sharUtile.ShareWeb(sharedUrl, sharedTitle, sharedContent, wechat, ((Integer) sharedImage).intValue(),
                        sharLisenner);
            }
        } else if (isFromInfo && sharedImage == null) {
            sharUtile.ShareWeb(sharedUrl, sharedTitle, sharedContent, wechat,
                    ResUtil.getResofR(mActivity).getDrawable(CityConfig.getAppIcon()), sharLisenner);
        } else {//其他
            sharUtile.ShareText(CityConfig.getCityShareurl(), CityConfig.getProtocoalHeadName(),
                    CityConfig.getCityShareDec(), wechat,
                    ResUtil.getResofR(mActivity).getDrawable(CityConfig.getAppIcon()), sharLisenner);
        }
    }

    public void setSharedContent(String sharedTitle, String sharedUrl, String sharedContent, Object sharedImage) {
        if (TextUtils.isEmpty(sharedContent)) {
            sharedContent = sharedTitle;
        }
        this.sharedTitle = sharedTitle;
        this.sharedUrl = sharedUrl;
        this.sharedContent = sharedContent;
        this.sharedImage = sharedImage;
    }

    public void setAllowOutContent(boolean isAllow) {
        useOuterShareContent = isAllow;
    }

    @Override
    public void showAtLocation(final View parent, final int gravity, final int x, final int y) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().getName();
                CustomShareBoard.this.superShowAtLocation(parent, gravity, x, y);
                CustomShareBoard.this.makeBackgroundTransparent(0.7f);
            }
        });
    }

    private void superShowAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    private void makeBackgroundTransparent(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public class ShareLisenner implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (callbackContext != null) {
                switch (platform) {
                    case WEIXIN:
                        break;
                    case WEIXIN_CIRCLE:

                        break;
                    case QQ:
                        break;
                    case SINA:
                        break;
                }
            }
            Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            dismiss();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismiss();

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (callbackContext == null) {
                dismiss();
            }
        }
    }

    public void setCallbackContext(CallBackFunction callbackContext) {
        this.callbackContext = callbackContext;
    }

    private void shareType(SHARE_MEDIA type, boolean isSucess) {
        String success = isSucess ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        String pre = "";
        switch (type) {
            case QQ:
                pre = StringDecryptor.decrypt("");
                break;
            case WEIXIN_CIRCLE:
                pre = StringDecryptor.decrypt("");
                break;
            case SINA:
                pre = StringDecryptor.decrypt("");
                break;
            case WEIXIN:
                pre = StringDecryptor.decrypt("");
                break;
            default:
                break;
        }
        Toast.makeText(mActivity, pre + success, Toast.LENGTH_SHORT).show();
    }

    class AuthListener implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> result) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    }
}
