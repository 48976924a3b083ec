package com.zalneno.dfh_sdk.common.ui.webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.plugin.webview.BridgeManager;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.plugin.webview.DefaultHandler;
import com.zalneno.dfh_sdk.plugin.webview.IQRCodeBridgeHandlerProxy;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用 H5 页面：带 JS 桥（BridgeManager 注册的处理器）的 WebView、标题栏、分享与收藏按钮。
 * 扫一扫、拍照、定位的结果通过 setH5CallBackfunc 设的回调交回 H5。
 */
public class WebViewActivity extends FragmentActivity implements View.OnClickListener {

    /** 扫一扫页的请求码，与 QRCodeBridgeHandlerProxy 一致 */
    public static final int REQUEST_QR_CODE = 2000;
    public static final int REQUEST_CAMERA = 2001;

    private static IQRCodeBridgeHandlerProxy qrCodeBridgeHandlerProxy;

    protected BridgeWebView webView;
    private TextView titleText;
    private ProgressBar progressBar;
    private View shareButton;
    private View collectButton;

    private String url;
    private String title;
    private String serviceId;
    private String sharedUrl;
    private String sharedTitle;
    private String sharedContent;
    private String sharedImage;

    protected CallBackFunction h5CallBackfunc;
    private String cameraPath;

    public static void setQrCodeBridgeHandlerProxy(IQRCodeBridgeHandlerProxy proxy) {
        qrCodeBridgeHandlerProxy = proxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResUtil res = ResUtil.getResofR(this);
        setContentView(res.getLayout("dfh_webview_activity"));
        webView = (BridgeWebView) findViewById(res.getId("wv_webview"));
        titleText = (TextView) findViewById(res.getId("wv_title"));
        progressBar = (ProgressBar) findViewById(res.getId("wv_progress"));
        shareButton = findViewById(res.getId("wv_share"));
        collectButton = findViewById(res.getId("wv_collect"));
        findViewById(res.getId("wv_back")).setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);

        Intent intent = getIntent();
        url = intent.getStringExtra(WebViewConstants.WV_URL_KEY);
        title = intent.getStringExtra(WebViewConstants.WV_TITLE_KEY);
        serviceId = intent.getStringExtra(WebViewConstants.WV_SERVICE_ID_KEY);
        sharedUrl = intent.getStringExtra(WebViewConstants.WV_SHARED_URL);
        sharedTitle = intent.getStringExtra(WebViewConstants.WV_SHARED_TITLE);
        sharedContent = intent.getStringExtra(WebViewConstants.WV_SHARED_CONTENT);
        sharedImage = intent.getStringExtra(WebViewConstants.WV_SHARED_IMAGE);
        boolean hideRight = intent.getBooleanExtra(WebViewConstants.WV_IS_HIDE_RIGHT_KEY, false);
        boolean hideShare = intent.getBooleanExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, true);
        boolean hideCollect = intent.getBooleanExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY, true);
        shareButton.setVisibility(hideRight || hideShare ? View.GONE : View.VISIBLE);
        collectButton.setVisibility(hideRight || hideCollect || TextUtils.isEmpty(serviceId) ? View.GONE : View.VISIBLE);
        if (title != null) {
            titleText.setText(title);
        }

        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleText.setText(pageTitle);
                }
            }
        });
        BridgeManager.init(webView, this);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setH5CallBackfunc(CallBackFunction callBackfunc) {
        this.h5CallBackfunc = callBackfunc;
    }

    /**
     * 拍照，照片存到 path（空时存到应用缓存目录），完成后把路径交回 H5
     */
    public void toCamera(String path) {
        if (TextUtils.isEmpty(path)) {
            path = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
        cameraPath = path;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            answerH5(null);
        }
    }

    /**
     * 把最近一次已知位置交回 H5：{"latitude":..,"longitude":..}，没有位置时交回 null
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            answerH5(null);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("latitude", best.getLatitude());
            obj.put("longitude", best.getLongitude());
        } catch (JSONException e) {
            answerH5(null);
            return;
        }
        answerH5(obj.toString());
    }

    private void answerH5(String data) {
        if (h5CallBackfunc != null) {
            h5CallBackfunc.onCallBack(data);
        }
    }

    @Override
    public void onClick(View v) {
        ResUtil res = ResUtil.getResofR(this);
        int id = v.getId();
        if (id == res.getId("wv_back")) {
            onBackPressed();
        } else if (id == res.getId("wv_share")) {
            CustomShareBoard shareBoard = new CustomShareBoard(this, true);
            shareBoard.setSharedContent(sharedTitle != null ? sharedTitle : title,
                    sharedUrl != null ? sharedUrl : url, sharedContent, sharedImage);
            shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (id == res.getId("wv_collect")) {
            UserProxy.getInstance(this).collectionService(serviceId, new UserProxy.VertifyLoginCallback() {
                @Override
                public void onSuccess(String result) {
                    collectButton.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(WebViewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QR_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null && qrCodeBridgeHandlerProxy != null) {
                qrCodeBridgeHandlerProxy.onResult(data.getStringExtra(WebViewConstants.QR_CODE_RESULT_KEY));
            }
        } else if (requestCode == REQUEST_CAMERA) {
            answerH5(resultCode == Activity.RESULT_OK ? cameraPath : null);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
