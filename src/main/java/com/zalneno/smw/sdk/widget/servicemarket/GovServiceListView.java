/*
 * Hosts a web page inside a BridgeWebView and covers the page with a progress bar and a
 * full-screen loading overlay while it loads. The constructor inflates the layout, and initViews
 * then wires the chrome client, sets up the bridge and starts the load. When the page asks for a
 * file, the chooser runs through the activity, so the host has to pass the activity's result to
 * onActivityResult to finish the upload. Location prompts from the page are answered right away.
 */
package com.zalneno.smw.sdk.widget.servicemarket;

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

public class GovServiceListView  extends BaseView implements View.OnClickListener {

	/**
	 * Created the first time the overlay is shown and then reused, so it is added to the
	 * activity's content only once.
	 */
	private LoadingDialog mLoadingDialog;
	private FragmentActivity activity;
	/**
	 * Holds the page's pending file-chooser callback between onShowFileChooser and
	 * onActivityResult. Null means no request is waiting.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private final static int FILECHOOSER_RESULTCODE = 1;
	private ProgressBar progressbar;
	private BridgeWebView llMainContainer;
	private FrameLayout mFrameLayout;
	private ValueCallback<Uri> mUploadMessage;
	private AbsServiceFragment mFragment;

	public GovServiceListView(FragmentActivity activity, AbsServiceFragment fragment, ChannelInformation channelInformation) {
		super(activity);
		mFragment = fragment;
		this.activity = activity;
		root = View.inflate(activity, ResUtil.getResofR(activity).getLayout("gov_service_list_layout"), null);
		initViews();
	}

	/**
	 * The first call adds the overlay on top of the whole activity content at MATCH_PARENT size.
	 * Later calls only make the existing overlay visible again, so repeated calls from progress
	 * updates do not stack new views.
	 */
	public void showLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(activity);
			activity.addContentView(mLoadingDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			mLoadingDialog.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		if (mLoadingDialog != null) {
			mLoadingDialog.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onClick(View view) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or a result that arrives with no pending callback, are ignored.
		if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
			// A cancelled pick or an empty intent yields null, which the callback receives as a
			// null array, so the page's request is closed without a file.
			Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
			mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
			// Cleared so the same callback is never answered twice.
			mUploadCallbackAboveL = null;
		}
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		progressbar = (ProgressBar) root.findViewById(ResUtil.getResofR(activity).getId("top_progress_bar"));
		llMainContainer = (BridgeWebView) root.findViewById(ResUtil.getResofR(activity).getId("main_container"));
		llMainContainer.setDefaultHandler(new DefaultHandler());
		llMainContainer.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// Returning true below takes ownership of this callback, so it must be answered
				// later through onActivityResult.
				mUploadCallbackAboveL = valueCallback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// Any MIME type is allowed. CATEGORY_OPENABLE limits the chooser to content that
				// can be opened as a stream.
				intent.setType("*/*");
				activity.startActivityForResult(Intent.createChooser(intent,
						"File Browser"), FILECHOOSER_RESULTCODE);
				return true;
			}

			@Override
			public void onProgressChanged(WebView webView, int i) {
				// Every progress step shows the bar and the overlay again, so a new load that
				// starts after a finished one brings both back.
				progressbar.setVisibility(View.VISIBLE);
				showLoadingDialog();

				progressbar.setProgress(i);
				// Only a value of exactly 100 hides them. Loads that stop below 100 leave both
				// showing.
				if (i == 100) {
					progressbar.setVisibility(View.GONE);
					dismissLoadingDialog();
				}
				super.onProgressChanged(webView, i);
			}

			@Override
			public void onReceivedIcon(WebView webView, Bitmap bitmap) {
				super.onReceivedIcon(webView, bitmap);
			}

			/**
			 * 处理定位权限请求
			 */
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Grants location to the requesting origin without remembering the choice, so the
				// next request from the page asks again and is granted again.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		BridgeManager.init(llMainContainer, activity);
		llMainContainer.loadUrl("https://gov-service.example/approvalApply/#/");
	}
}
