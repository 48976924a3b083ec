/*
 * Hosts a Weex page inside an activity. The static launchers pack the bundle URL, title and
 * toolbar flag into a JSON string carried as the intent data, and onCreate parses that string
 * back. onCreate then resolves the final URL, sets up the toolbar and status bar, loads the page
 * and registers it with RouterTracker. Render callbacks close the loading dialog and show or hide
 * the mLimitExpection error view, whose refresh action rebuilds the Weex instance and renders
 * again. When the data holds a Ws address, a HotReloadManager can rebuild or re-render the page on
 * the UI thread, and both back paths go through RouterTracker.pop.
 */
package com.eldero.android.weexlib.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.expection.LimitExpection;
import com.eldero.android.hotreload.HotReloadManager;
import com.eldero.android.util.AppConfig;
import com.eldero.android.utils.LoadingUtils;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.navigator.RouterTracker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPageActivity extends AbsWeexActivity implements WXSDKInstance.NestedInstanceInterceptor {

    private static final String TAG = "WXPageActivity";

    /**
     * Title passed by the launcher; when null, getUrl shows the page URL in the toolbar instead.
     */
    private String mTitle;

    /**
     * Read from WeexHideBar; true hides both the toolbar and the status bar.
     */
    private boolean mHideBar;

    private TextView titleText;

    /**
     * Created only when the intent data carries a non-empty Ws value; the launchers in this class
     * never write that key, so it stays null for pages they open.
     */
    private HotReloadManager mHotReloadManager;

    /**
     * Error view shown on render failure; its refresh action recreates the instance and renders
     * the page again.
     */
    private LimitExpection mLimitExpection;


    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Log.d(TAG, "Nested Instance created.");
    }

    /**
     * Opens the page with the toolbar visible.
     */
    public static void intentActivity(Context context, String bundleUrl, String bundleTitle) {
        intentActivity(context, bundleUrl, bundleTitle, false);
    }

    public static void intentActivity(Context context, String bundleUrl, String bundleTitle, Boolean hideBar) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WeexBundle", Uri.parse(bundleUrl).toString());
            jsonObject.put("WeexTitle", bundleTitle);
            jsonObject.put("WeexHideBar", hideBar);

            Intent intent = new Intent(context, WXPageActivity.class);
            // Needed when context is not an Activity, for example an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(jsonObject.toString()));
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result variant with the toolbar visible.
     */
    public static void intentActivityForResult(Activity activity, String bundleUrl, String bundleTitle, int requestCode) {
        intentActivityForResult(activity, bundleUrl, bundleTitle, false, requestCode);
    }

    /**
     * Same JSON-in-data encoding as intentActivity, but without NEW_TASK, so the result can be
     * delivered back to activity under requestCode.
     */
    public static void intentActivityForResult(Activity activity, String bundleUrl, String bundleTitle, Boolean hideBar, int requestCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WeexBundle", Uri.parse(bundleUrl).toString());
            jsonObject.put("WeexTitle", bundleTitle);
            jsonObject.put("WeexHideBar", hideBar);

            Intent intent = new Intent(activity, WXPageActivity.class);
            intent.setData(Uri.parse(jsonObject.toString()));
            activity.startActivityForResult(intent,requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpage);
        mContainer = findViewById(R.id.container);
        mLimitExpection = findViewById(R.id.expection_limit);

        RelativeLayout toolbar = findViewById(R.id.toolbar);
        ImageView backView = findViewById(R.id.top_back_iv);
        titleText = findViewById(R.id.weex_title);
        Fresco.initialize(this);


        // With no data, "{}" parses to an empty JSON object, so every key below falls back to its
        // default.
        Uri uri = getIntent().getData();
        if (uri == null) {
            uri = Uri.parse("{}");
        }
        if (uri != null) {
            try {
                JSONObject jsonObject = new JSONObject(uri.toString());
                // A null fallback keeps absent keys as null, so mUri and mTitle are overwritten
                // only when a value is present.
                String bundleUrl = jsonObject.optString("WeexBundle", null);
                String bundleTitle = jsonObject.optString("WeexTitle", null);
                boolean hideBar = jsonObject.optBoolean("WeexHideBar", false);

                if (bundleUrl != null) {
                    mUri = Uri.parse(bundleUrl);
                }
                if (bundleTitle != null) {
                    mTitle = bundleTitle;
                }

                mHideBar = hideBar;

                String ws = jsonObject.optString("Ws", null);
                if (!TextUtils.isEmpty(ws)) {
                    // reload rebuilds the current page, while render switches to the URL it is
                    // given; both hop to the UI thread before touching views or the Weex instance.
                    mHotReloadManager = new HotReloadManager(ws, new HotReloadManager.ActionListener() {

                        @Override
                        public void reload() {
                            runOnUiThread(() -> {
                                Toast.makeText(WXPageActivity.this, "Hot reload", Toast.LENGTH_SHORT).show();
                                createWeexInstance();
                                renderPage();
                            });
                        }

                        @Override
                        public void render(String url) {
                            runOnUiThread(() -> {
                                Toast.makeText(WXPageActivity.this, "Render: " + url,
                                        Toast.LENGTH_SHORT).show();
                                createWeexInstance();
                                loadUrl(url);
                            });
                        }
                    });
                }else{
                    WXLogUtils.w("Weex","can not get hot reload config");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Falls back to the configured launch URL when the data gave no bundle, including when
        // JSON parsing failed.
        if (mUri == null) {
            mUri = Uri.parse(AppConfig.getLaunchUrl());
        }
        // Returns before anything is loaded or pushed onto RouterTracker, which leaves the back
        // icon and the refresh action without listeners.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }

        if (mHideBar) {
            toolbar.setVisibility(View.GONE);
            BarUtils.hideStatusBar(this, true);
        } else {
            BarUtils.setStatusBarColor(this, Color.WHITE,true);
        }


        backView.setOnClickListener(v -> RouterTracker.getInstance().pop());

        mLimitExpection.setOnRefreshListener(() -> {
            createWeexInstance();
            renderPage();
        });

        // getUrl also sets the toolbar title, so it must run after titleText is bound.
        String url = getUrl(mUri,mTitle);

        loadUrl(url);
        // Registers the path of the URL actually loaded, which after template substitution can
        // differ from mUri's path.
        RouterTracker.getInstance().push(this, Uri.parse(url).getPath());
    }

    private String getUrl(Uri uri,String title) {
        String url = uri.toString();
        if (title != null) {
            titleText.setText(title);
        } else {
            titleText.setText(url);
        }

        String scheme = uri.getScheme();
        // http(s)地址可通过_wx_tpl参数指定实际加载的模板地址
        if (uri.isHierarchical() && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https"))) {
            String templateUrl = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(templateUrl)) {
                url = templateUrl;
            }
        }
        return url;
    }

    @Override
    protected void preRenderPage() {
        // The dialog opened here is closed in onRenderSuccess, onException or onDestroy.
        LoadingUtils.show(this, "加载中");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-sends the permission result as a local broadcast with the action "requestPermission",
        // so receivers registered outside this activity can read the code, permissions and grant
        // results.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // Also hides an error view left from an earlier failure, for example after a successful
        // refresh.
        mLimitExpection.setVisibility(View.GONE);
        LoadingUtils.cancel();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        mLimitExpection.setVisibility(View.VISIBLE);
        LoadingUtils.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Closes the dialog so it does not outlive the activity; the hot reload manager exists
        // only when Ws was supplied.
        LoadingUtils.cancel();
        if (null != mHotReloadManager)
            mHotReloadManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Skips the default finish and leaves the outcome to RouterTracker.pop, the same call the
        // toolbar back icon makes.
        RouterTracker.getInstance().pop();
    }
}
