/*
 * Hosts a Weex page in a fragment. Once the view exists, it picks a bundle URL from the
 * "WeexBundle" argument, or else keeps an existing mUri, or else uses the app launch URL, and
 * passes it to loadUrl. Render callbacks close the loading dialog and show or hide an error view,
 * whose refresh recreates the instance and renders again. Permission results are rebroadcast
 * locally for other components.
 */
package com.eldero.android.weexlib.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.expection.LimitExpection;
import com.eldero.android.util.AppConfig;
import com.eldero.android.utils.LoadingUtils;
import com.eldero.android.weexlib.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import java.util.Objects;

public class WXPageFragment extends AbsWeexFragment implements WXSDKInstance.NestedInstanceInterceptor {

    private static final String TAG = "WXPageActivity";

    private LimitExpection mLimitExpection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialised on every creation of this fragment, and requireNonNull throws if
        // the fragment has no context yet.
        Fresco.initialize(Objects.requireNonNull(getContext()));
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Log.d(TAG, "Nested Instance created.");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wxpage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = view.findViewById(R.id.container);
        mLimitExpection = view.findViewById(R.id.expection_limit);

        Bundle bundle = getArguments();
        String bundleUrl = null;
        if (bundle != null) {
            // The "" default means a missing key gives an empty string rather than null.
            bundleUrl = bundle.getString("WeexBundle","");
        }

        if (!StringUtils.isEmpty(bundleUrl)) {
            mUri = Uri.parse(bundleUrl);
        }

        // mUri is left untouched when no bundle URL is passed, so the launch URL is only the last
        // fallback.
        if (mUri == null) {
            mUri = Uri.parse(AppConfig.getLaunchUrl());
        }
        // Returning here skips both the refresh listener and loadUrl, so unsupported CPUs get only
        // a toast and no page.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }

        String url = getUrl(mUri);

        // Refreshing from the error view builds a fresh instance before rendering, instead of
        // reusing the failed one.
        mLimitExpection.setOnRefreshListener(() -> {
            createWeexInstance();
            renderPage();
        });

        loadUrl(url);
    }

    private String getUrl(Uri uri) {
        String url = uri.toString();

        String scheme = uri.getScheme();
        // http(s)地址可通过_wx_tpl参数指定实际加载的模板地址
        if (uri.isHierarchical() && (TextUtils.equals(scheme,"http") || TextUtils.equals(scheme,"https"))) {
            String templateUrl = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(templateUrl)) {
                url = templateUrl;
            }
        }
        return url;
    }

    @Override
    protected void preRenderPage() {
        // The dialog shown here is closed by onRenderSuccess, onException or onDestroy, whichever
        // comes first.
        LoadingUtils.show(getContext(), "加载中");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Listeners registered for the "requestPermission" action get the request code,
        // permissions and grant results as extras.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        mLimitExpection.setVisibility(View.GONE);
        LoadingUtils.cancel();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        mLimitExpection.setVisibility(View.VISIBLE);
        LoadingUtils.cancel();
    }

    @Override
    public void onDestroy() {
        // The dialog is cancelled before super so it cannot outlive the fragment.
        LoadingUtils.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
