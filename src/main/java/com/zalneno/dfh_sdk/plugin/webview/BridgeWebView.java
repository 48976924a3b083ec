package com.zalneno.dfh_sdk.plugin.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带 JS 桥的 WebView。
 * H5 调原生：window.WebViewJavascriptBridge.callHandler(name, data, callback)，页面脚本把
 * {"handlerName":name,"data":data,"callbackId":id} 交给 BridgeNative.send；
 * 原生按 handlerName 找处理器（没有就交给默认处理器），处理器的结果以
 * {"responseId":id,"responseData":result} 交回页面的 _handleMessageFromNative。
 * 不带 callbackId 的消息不回结果。
 **/
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    public static final String JS_INTERFACE_NAME = "BridgeNative";

    public static final String KEY_HANDLER_NAME = "handlerName";
    public static final String KEY_DATA = "data";
    public static final String KEY_CALLBACK_ID = "callbackId";
    public static final String KEY_RESPONSE_ID = "responseId";
    public static final String KEY_RESPONSE_DATA = "responseData";

    static final String JS_RECEIVE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    /** 页面加载完成后注入的桥脚本 */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var cbs={},uid=1;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:(typeof d==='string'||d==null)?d:JSON.stringify(d)};"
            + "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();cbs[id]=cb;m.callbackId=id;}"
            + JS_INTERFACE_NAME + ".send(JSON.stringify(m));},"
            + "_handleMessageFromNative:function(m){var cb=cbs[m.responseId];if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 处理页面发来的一条消息（主线程）
     */
    public void handleMessage(String message) {
        JSONObject msg;
        try {
            msg = new JSONObject(message);
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message: " + message);
            return;
        }
        final String callbackId = msg.optString(KEY_CALLBACK_ID, null);
        CallBackFunction function;
        if (callbackId != null && callbackId.length() > 0) {
            function = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    sendResponse(callbackId, data);
                }
            };
        } else {
            function = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // 页面没有等结果
                }
            };
        }
        String handlerName = msg.optString(KEY_HANDLER_NAME, null);
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            String data = msg.isNull(KEY_DATA) ? null : msg.optString(KEY_DATA);
            handler.handler(data, function);
        }
    }

    /**
     * 把结果交回页面
     */
    void sendResponse(String callbackId, String data) {
        JSONObject response = new JSONObject();
        try {
            response.put(KEY_RESPONSE_ID, callbackId);
            response.put(KEY_RESPONSE_DATA, data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            return;
        }
        final String script = String.format(JS_RECEIVE, response.toString());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * 页面脚本通过它把消息交给原生；在 JS 线程调用，转到主线程处理
     */
    class JsReceiver {
        @JavascriptInterface
        public void send(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(message);
                }
            });
        }
    }

    /**
     * 页面加载完成时注入桥脚本；需要自己 WebViewClient 的页面继承它
     */
    public static class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.evaluateJavascript(BRIDGE_JS, null);
        }
    }
}
