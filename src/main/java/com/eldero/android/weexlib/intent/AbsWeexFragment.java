/*
 * Base fragment that hosts a Weex page: it owns a WXSDKInstance, forwards fragment lifecycle,
 * permission results and activity results to it, and puts the rendered root view into a container
 * supplied by the subclass. onCreate builds the instance and registers a local broadcast receiver
 * whose debug-refresh and framework-reload actions recreate the instance and render again from the
 * stored URL. A subclass must call setContainer before renderPage or loadUrl, since
 * renderPageByURL throws when the container is null. preRenderPage and postRenderPage surround
 * every render as overridable hooks.
 */
package com.eldero.android.weexlib.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.util.CommonUtils;
import com.eldero.android.utils.Constant;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsWeexFragment  extends Fragment implements IWXRenderListener {

    /**
     * Also the default page name passed to renderByUrl until setPageName changes it.
     */
    private static final String TAG = "AbsWeexActivity";
    private String mUrl;
    protected WXSDKInstance mInstance;
    protected ViewGroup mContainer;
    protected BroadcastReceiver mBroadcastReceiver;
    private WxReloadListener mReloadListener;
    private WxRefreshListener mRefreshListener;
    private String mPageName = TAG;
    /**
     * Only isLocalPage reads this; it is not assigned in this class.
     */
    protected Uri mUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance must exist before onActivityCreate; mBroadcastReceiver is still null here
        // unless a subclass assigned it earlier, in which case that receiver is registered instead
        // of the default.
        createWeexInstance();
        mInstance.onActivityCreate();
        registerBroadcastReceiver(mBroadcastReceiver, null);
    }


    protected final ViewGroup getContainer()
    {
        return mContainer;
    }

    protected final void setContainer(ViewGroup container)
    {
        this.mContainer = container;
    }

    protected void destoryWeexInstance() {
        if (null != mInstance) {
            // Detaching the listener before destroy keeps the old instance from delivering views
            // into this fragment's container.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    protected void createWeexInstance() {
        // Any previous instance is destroyed first, so the reload and refresh listeners replace
        // the instance instead of keeping two alive.
        this.destoryWeexInstance();
        mInstance = new WXSDKInstance( getActivity());
        mInstance.registerRenderListener(this);
    }

    protected void renderPageByURL(String url)
    {
        this.renderPageByURL(url, null);
    }

    protected void renderPageByURL(String url,String jsonInitData)
    {
        // Fails fast when setContainer was never called, because onViewCreated would otherwise
        // have nowhere to put the view.
        CommonUtils.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));
        Map<String,Object> param = new HashMap<>();
        // These options are handed to the JS bundle at render time, giving it the bundle URL,
        // status bar height and app constants.
        param.put("bundleUrl",url);
        //状态栏高度
        param.put("statusBarHeight", DensityUtils.px2wp(BarUtils.getStatusBarHeight()));
        //本地包的的地址
        param.put("offlineUrl", Constant.WEEX_BUNDLE_URL );
        //拼接接口的地址
        param.put("INTERFACE_GATEWAY",Constant.JIS_HTTP_URL);
        param.put("APP_MARK",Constant.APPMARK);
        param.put("APP_WORD",Constant.APPWORD);

        // APPEND_ASYNC renders asynchronously; the resulting view arrives later through
        // onViewCreated.
        mInstance.renderByUrl(
                getPageName(),
                url,
                param,
                jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    public String getPageName()
    {
        return mPageName;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInstance!=null) mInstance.onActivityStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInstance!=null) mInstance.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInstance!=null) mInstance.onActivityPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInstance!=null) mInstance.onActivityStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The instance sees the result before the fragment's own handling.
        if(null != mInstance)  mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(null != mInstance)  mInstance.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy( );
        // The receiver is unregistered here, and its listeners are cleared with it.
        if (mInstance!=null) mInstance.onActivityDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first means a re-render after reload shows only the new root view; without a
        // container the view is discarded.
        if(null != mContainer)
        {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }



    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }



    /**
     * Called before render page, you can override this method for some operation;
     */
    protected void preRenderPage()
    {

    }

    /**
     * Called after render page, you can override this method for some operation;
     */
    protected void postRenderPage()
    {

    }


    /**
     * Runs the callback immediately only when the permission is already granted; otherwise this
     * method never runs it, and a request's outcome arrives in onRequestPermissionsResult, which
     * forwards it to the instance.
     */
    public void runWithPermissionsCheck(final int requestCode,
                                           final String permission,
                                           final Runnable callback)
    {
        if (ContextCompat.checkSelfPermission(getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {

            // When a rationale should be shown, only a toast appears and no request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission)) {
                Toast.makeText(getActivity(),
                        "please give me the permission",
                        Toast.LENGTH_SHORT).show();
            } else {
                requestPermissions(
                        new String[]{permission},
                        requestCode);
            }
        } else {
            if (null != callback) callback.run();
        }
    }


    public interface WxReloadListener {

        void onReload();
    }

    public void setReloadListener(WxReloadListener listener) {

        mReloadListener = listener;
    }

    /**
     * A null receiver falls back to DefaultBroadcastReceiver and a null filter to a new one; both
     * actions are always added, including to a caller's filter, and registration goes through
     * LocalBroadcastManager so only in-app broadcasts arrive.
     */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        mBroadcastReceiver = (receiver != null ? receiver : new DefaultBroadcastReceiver());
        intentFilter = (intentFilter != null ? intentFilter
                : new IntentFilter());
        intentFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        intentFilter.addAction("js_framework_reload");

        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(mBroadcastReceiver, intentFilter);

        // Defaults are installed only when no listener is set, so listeners assigned before
        // onCreate are kept; both defaults recreate the instance and render mUrl again.
        if (mReloadListener == null) {
            setReloadListener(() -> {
                createWeexInstance();
                renderPage();
            });
        }

        if (mRefreshListener == null) {
            setRefreshListener(() -> {
                createWeexInstance();
                renderPage();
            });
        }

    }

    /**
     * Also clears both listeners, so a later registration installs the defaults again.
     */
    public void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        setReloadListener(null);
        setRefreshListener(null);
    }

    /**
     * Routes each action to its listener; a listener cleared by unregistering makes the broadcast
     * a no-op.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction())) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            } else if ("js_framework_reload".equals(intent.getAction())) {
                if (mReloadListener != null) {
                    mReloadListener.onReload();
                }
            }
        }
    }

    public interface WxRefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(WxRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Get URL of weex js bundle
     *
     * @return weex bundle url
     */
    public String getUrl()
    {
        return mUrl;
    }

    /**
     * Set URL of weex js bundle
     *
     * @param url weex bundle url
     */
    public void setUrl(String url)
    {
        mUrl = url;
    }

    /**
     * Render the weex bundle by URL
     */
    public void loadUrl(String url){
        // The URL must be stored first because renderPage reads mUrl.
        setUrl(url);
        renderPage();
    }

    protected void renderPage()
    {
        preRenderPage();

        renderPageByURL(mUrl);

        postRenderPage();
    }

    /**
     * Determine whether is a local file
     * @return false if the uri is a hierarchical http or https one, otherwise true
     */
    protected boolean isLocalPage()
    {
        // Starts as local, so a null URI also counts as a local page.
        boolean isLocalPage = true;
        if (mUri != null)
        {
            String scheme = mUri.getScheme();

            if (mUri.isHierarchical()
                    && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")))
            {
            isLocalPage = false;
            }
        }

        return isLocalPage;
    }

    /**
     * Takes effect on the next render, since renderPageByURL reads the name each time.
     */
    public void setPageName(String name)
    {
        this.mPageName = name;
    }

}
