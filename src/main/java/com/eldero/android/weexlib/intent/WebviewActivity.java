/*
 * Shows a URL in a Cordova web view under a custom title bar. intentActivity passes the URL,
 * title, back behaviour and bar visibility as string extras. onCreate sets the user-agent suffix,
 * inflates the layout and runs Cordova's init, which calls makeWebView to configure the layout's
 * SystemWebView and createViews to attach the custom client. initView then reads the extras and
 * loads the page, and MyWebViewClient updates the close icon and title after each page load.
 */
package com.eldero.android.weexlib.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.utils.BaseWebViewClient;
import com.eldero.android.utils.WebDownLoadListener;
import com.eldero.android.weexlib.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewActivity extends CordovaActivity{
    /**
     * Layout web view bound in makeWebView and used afterwards by createViews and the back
     * handler.
     */
    private  SystemWebView webView;
    //    WebView跳转的URL地址
    public static final String URL = "URL";
    //    WebView显示的标题
    public static final String TITLE = "TITLE";
    //    是否点击回退的时触发关闭WebView的功能
    public static final String ISGOBACK = "ISGOBACK";
    //    为"1"时隐藏顶部标题栏
    public static final String TOP_TYOE = "TOP_TYOE";

    /**
     * getStringExtra replaces these defaults and returns null for absent extras, so the checks
     * below call equals on the "1" literal rather than on the field.
     */
    private String url = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";

    private ImageView close_r1;
    private TextView title_txt;

    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType){
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isgoback);
        intent.putExtra(TOP_TYOE, topType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, which reads preferences while it sets up the web view engine.
        preferences.set("AppendUserAgent", "eldero_1.4.2");
        // The layout must exist before init, because makeWebView looks up cordova_webview in it.
        setContentView(getContentViewId());
        super.init();
        initView();
    }

    /**
     * Any replacement layout must still contain every id looked up in this class.
     */
    public int getContentViewId(){
        return R.layout.jssdk_webview;
    }

    public void initView(){
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
        }
        // Runs after init, so the web view already exists.
        loadUrl(url);

        RelativeLayout top_rl = findViewById(R.id.top_rl);
        top_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);

        close_r1 = findViewById(R.id.top_close_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);

        close_r1.setOnClickListener(view -> finish());
        // With isgoback "1", back always closes the activity; otherwise it steps back through web
        // history and closes only when no history is left.
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            if("1".equals(isgoback)){
                WebviewActivity.this.finish();
            }else{
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    WebviewActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected CordovaWebView makeWebView() {
        webView = this.findViewById(R.id.cordova_webview);
//        支持双击缩放比例适应屏幕
        webView.getSettings().setUseWideViewPort(true);
//        调整图片至适合WebView的大小
        webView.getSettings().setLoadWithOverviewMode(true);
//        禁止保存密码
        webView.getSettings().setSavePassword(false);
        // setMixedContentMode exists only from API 21; compatibility mode lets HTTPS pages load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void createViews() {
        // Overrides Cordova's default, which makes the web view the whole content view, so the
        // inflated layout and title bar stay in place.
        this.appView.getView().requestFocusFromTouch();
//        Cordova 10 的 SystemWebViewClient 创建时读取引擎的配置，需先初始化 appView
        if (!this.appView.isInitialized()) {
            this.appView.init(cordovaInterface, pluginEntries, preferences);
        }
//        如果需要自定义 继承BaseWebViewClient 定义好后设置进入即可
        this.webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) this.appView.getEngine()));
        // Downloads started by the page are handed to WebDownLoadListener.
        webView.setDownloadListener(new WebDownLoadListener(this));
    }

    /**
     * Routes BaseWebViewClient's requests to open an intent or to finish onto this activity.
     */
    private class MyWebViewClient extends BaseWebViewClient {
        MyWebViewClient(SystemWebViewEngine engine) {
            super(engine);
        }

        @Override
        protected void intentActivity(Intent intent){
            WebviewActivity.this.startActivity(intent);
        }

        @Override
        protected void finishActivity(){
            WebviewActivity.this.finish();
        }

        /**
         * WebView加载完成时触发
         *
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view == null) {
                return;
            }
            // The close icon appears only when history exists, because otherwise back already
            // closes the activity.
            if(view.canGoBack()){
                close_r1.setVisibility(View.VISIBLE);
            }else{
                close_r1.setVisibility(View.INVISIBLE);
            }
            // When no title was passed, the page's own title is shown after every load.
            if(TextUtils.isEmpty(title)){
                title_txt.setText(view.getTitle());
            }
        }
        /**
         * WebView加载过程中出错时触发
         *
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

}
