/*
 * Shows a web page in a bridge-enabled WebView for a service fragment, with a progress bar and a
 * full-screen loading overlay while pages load. The constructor inflates the layout, then
 * initViews wires the chrome client and bridge and loads the page. For uploads, onShowFileChooser
 * stores the page's callback and launches a picker through the activity. The host must forward the
 * activity result to onActivityResult, which answers and clears that callback. The overlay is
 * created on first use and attached to the activity, then only shown or hidden.
 */
package com.zalneno.smw.sdk.widget.question_channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalneno.dfh_sdk.base.ui.BaseView;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.plugin.webview.BridgeManager;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.plugin.webview.DefaultHandler;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.LoadingDialog;
import com.zalneno.smw.template.AbsServiceFragment;
import com.z012.weihai.sc.R;

public class HomeQuestionView extends BaseView implements View.OnClickListener {
    private BridgeWebView llMainContainer;
    private FrameLayout mFrameLayout;
    private ProgressBar progressbar;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code for the picker; onActivityResult acts only on results carrying this value.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private FragmentActivity activity;

    private AbsServiceFragment mFragment;

    /**
     * Attached to the activity's content view rather than to root, and after creation it is only
     * shown or hidden.
     */
    private LoadingDialog mLoadingDialog;


    public HomeQuestionView(AbsServiceFragment fragment, ChannelInformation item) {
        super(fragment.getContext());
        mFragment = fragment;
        activity = fragment.getActivity();
        // root and context come from BaseView, and root must be set before initViews because it
        // looks up children there.
        root = View.inflate(context, R.layout.question_channel_layout, null);
        initViews();
    }

    private void initViews() {
        // View ids are resolved by name at runtime through ResUtil.
        progressbar = (ProgressBar) root.findViewById(ResUtil.getResofR(activity).getId("top_progress_bar"));
        llMainContainer = (BridgeWebView) root.findViewById(ResUtil.getResofR(activity).getId("main_container"));
        llMainContainer.setDefaultHandler(new DefaultHandler());

        llMainContainer.setWebChromeClient(new WebChromeClient() {

            // Keeps the callback and opens a system file picker
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Held until onActivityResult delivers the pick; returning true tells WebView the
                // app will answer this callback.
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // The result goes to the activity, not this view, so the host has to pass it on to
                // onActivityResult.
                activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress step shows the bar and overlay again, and only a value of exactly
                // 100 hides both.
                progressbar.setVisibility(View.VISIBLE);
                showLoadingDialog();
                progressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every requesting origin; false means the grant is not
                // retained, so the prompt can come again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Runs before loadUrl, so the bridge is in place when the page starts loading.
        BridgeManager.init(llMainContainer, activity);
        llMainContainer.loadUrl("https://h5.example/mobile/");

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        // Only hides the overlay; the view stays in the activity's content.
        if (null != mLoadingDialog) {
            mLoadingDialog.setVisibility(View.GONE);
        }
    }

    public void showLoadingDialog() {
        // The first call creates and attaches the overlay, which is visible when added; later
        // calls just make it visible again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
            activity.addContentView(mLoadingDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mLoadingDialog.setVisibility(View.VISIBLE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
            // A cancelled pick or missing data yields null. For example, RESULT_CANCELED gives
            // result null, so onReceiveValue(null) tells the page nothing was chosen.
            Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared so a later result with the same code is ignored until a new chooser request
            // stores a callback.
            mUploadCallbackAboveL = null;
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog has not yet created the overlay.
        if (mLoadingDialog != null) {
            mLoadingDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
