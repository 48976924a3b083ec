/*
 * Registers native handlers on a BridgeWebView so H5 pages can call into the app: token and
 * account lookups, login and real-name verification screens, payment, signing, analytics, camera,
 * location, sharing, QR scanning, external verification flows, outside links, WeChat mini-program
 * launch, token refresh and version lookup. Handlers that reply do so through the CallBackFunction
 * they receive, either at once or later from an activity. A callback that must outlive its handler
 * call is parked in a static map by saveCallback, its key travels to the launched activity as an
 * intent extra, and retriveCallback removes it so it is handed out once. Three static proxies, set
 * by the host, back the QR, Alipay and social-security handlers, which do nothing while theirs is
 * unset.
 */
package com.zalneno.dfh_sdk.plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.webview.event.CreateEventManager;
import com.zalneno.dfh_sdk.plugin.webview.event.PayManager;
import com.zalneno.dfh_sdk.plugin.webview.event.SignManager;
import com.zalneno.dfh_sdk.sdkutils.city.CityData;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥 处理
 **/


public class BridgeManager {

    /**
     * Pending callbacks keyed by the hex id from saveCallback; both accessors are static
     * synchronized, so they lock on the class and put and remove cannot interleave across threads.
     */
    private static final HashMap<String, CallBackFunction> callbacks = new HashMap<>();
    /**
     * 处理扫一扫code
     */
    private static IQRCodeBridgeHandlerProxy qrCodeBridgeHandlerProxy=null;
    /**
     * 处理支付宝认证
     */
    private static IAlipayVerifyHandlerProxy alipayVerifyHandlerProxy=null;
    /**
     * 处理社保业务
     */
    private static IEsscSDKHandlerProxy esscSDKHandlerProxy=null;


    /**
     * Removes as it returns, so a second call with the same key gets null; a null or unknown key
     * also yields null.
     */
    public static synchronized CallBackFunction retriveCallback(String key) {
        if(key == null) {
            return null;
        }
        return callbacks.remove(key);
    }

    /**
     * Key is the current time in milliseconds plus a random offset in 0..9999, written as hex;
     * e.g. time 1000 plus offset 15 gives 1015, stored as "3f7". Two calls that produce the same
     * sum share a key, and the later put replaces the earlier callback.
     */
    private static synchronized String saveCallback(CallBackFunction callBackFunction) {
        String key = Long.toHexString(System.currentTimeMillis() + (long)(Math.random() * 10000));
        callbacks.put(key, callBackFunction);
        return key;
    }

    /**
     * Handlers read these static proxies when they are invoked, not when registered, so a proxy
     * set after init still takes effect.
     */
    public static IAlipayVerifyHandlerProxy getAlipayVerifyHandlerProxy() {
        return alipayVerifyHandlerProxy;
    }

    public static void setAlipayVerifyHandlerProxy(IAlipayVerifyHandlerProxy alipayVerifyHandlerProxy) {
        BridgeManager.alipayVerifyHandlerProxy = alipayVerifyHandlerProxy;
    }

    public static IEsscSDKHandlerProxy getEsscSDKHandlerProxy() {
        return esscSDKHandlerProxy;
    }

    public static void setEsscSDKHandlerProxy(IEsscSDKHandlerProxy esscSDKHandlerProxy) {
        BridgeManager.esscSDKHandlerProxy = esscSDKHandlerProxy;
    }

    public static IQRCodeBridgeHandlerProxy getQrCodeBridgeHandlerProxy() {
        return qrCodeBridgeHandlerProxy;
    }

    public static void setQrCodeBridgeHandlerProxy(IQRCodeBridgeHandlerProxy qrCodeBridgeHandlerProxy) {
        BridgeManager.qrCodeBridgeHandlerProxy = qrCodeBridgeHandlerProxy;
    }



    /**
     * Must run before the page calls any handler. Many handlers cast hostContext to
     * WebViewActivity and would throw ClassCastException for another host; the token handler
     * instead checks for BaseActivity.
     */
    public static void init(final BridgeWebView view, final Context hostContext) {

        // With a BaseActivity host the callback is stored on the activity and getAccessTicket is
        // started, so the activity replies later; any other host is answered at once from
        // SharedPreferences.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //返回H5-token
                if (hostContext instanceof BaseActivity){
                    ((BaseActivity) hostContext).setH5CallBackfunc(function);
                    ((BaseActivity) hostContext).getAccessTicket();
                }else{
                    String token = SpUtils.getStringToSp(hostContext, StringDecryptor.decrypt(""));
                    // An empty or missing stored token is reported to the page as null rather than
                    // as an empty string.
                    if(!StringUtil.isEmpty(token)){
                        function.onCallBack(token);
                    }else{
                        function.onCallBack(null);
                    }
                }
            }
        });
        // Opens an activity whose class is resolved by name at runtime, started from the web
        // view's own context with a boolean extra set to true; the page gets no reply.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                Intent intent = null;
                try {
                    intent = new Intent(view.getContext(), Class.forName(StringDecryptor.decrypt("")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                intent.putExtra(StringDecryptor.decrypt(""), true);
                view.getContext().startActivity(intent);
            }
        });
        //埋点
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Analytics: CreateEventManager receives the callback, the view and the raw data,
                // and does any replying itself.
                CreateEventManager cem=new CreateEventManager(function,view,data);
                cem.getAnaly();
            }
        });
        //支付
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Payment is handed to PayManager in the same way; toPay decides what the page
                // receives.
                PayManager em=new PayManager(function,view,data);
                em.toPay();
            }
        });
        //获取签名
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Signing is handed to SignManager, which owns the reply.
                SignManager sm=new SignManager(function,view,data);
                sm.getSign();
            }
        });
        //返回当前用户信息
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // User info is only exposed when CityData.isFlagged(); otherwise the page gets a
                // fixed string instead of account data.
                if (CityData.isFlagged()){
                    // The active account comes from the accounts database; with none, the page
                    // gets null.
                    UserModel account=AccountsDbAdapter.getInstance(hostContext).getActiveAccount();
                    JSONObject userInfo=new JSONObject();
                    if(account!=null){
                        try {
                            // Five account fields go into the JSON object: user id, name, login,
                            // nickname and level.
                            userInfo.put(StringDecryptor.decrypt(""),account.getmUserid());
                            userInfo.put(StringDecryptor.decrypt(""),account.getmName());
                            userInfo.put(StringDecryptor.decrypt(""),account.getmLogin());
                            userInfo.put(StringDecryptor.decrypt(""),account.getmNickname());
                            userInfo.put(StringDecryptor.decrypt(""),account.getmLevel());
                        } catch (JSONException e) {
                            function.onCallBack(null);
                        }
                        function.onCallBack(userInfo.toString());
                    }else{
                        function.onCallBack(null);
                    }
                } else {
                    function.onCallBack(StringDecryptor.decrypt(""));
                }
            }
        });


        //获取认证状态
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Three outcomes: no active account and a verified account both get an immediate
                // fixed reply; only a logged-in unverified account goes on to the verification
                // screen.
                UserModel model = AccountsDbAdapter.getInstance(hostContext).getActiveAccount();
                if(model==null){//1.未登陆
                    function.onCallBack(StringDecryptor.decrypt(""));
                    return;
                }
                if(model.hasRealNameVerify()){//2.已登陆已认证
                    function.onCallBack(StringDecryptor.decrypt(""));
                    return;
                }

                // The callback is parked before the ticket request so its id can travel in the
                // intent; the launched screen answers the page by passing that id to
                // retriveCallback.
                final String callbackID = saveCallback(function);//3.已登陆未认证

                // The ticket value is not used; obtaining one only gates the launch of the
                // verification activity.
                AccessTicketProxy.getAccessTicket(hostContext, new AccessTicketProxy.OnAccessTicketAvaible() {
                    @Override
                    public void onTakenTicket(String ticket) {
                        Intent intent = null;
                        try {
                            intent = new Intent(hostContext, Class.forName(StringDecryptor.decrypt("")));
                            intent.putExtra(StringDecryptor.decrypt(""), callbackID);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        hostContext.startActivity(intent);
                    }
                });
            }
        });

        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // optString returns an empty string for missing fields, so the event is sent
                    // only when both osName and extra are present, while pageId may be empty. A
                    // successful send gets no reply; only data that is not valid JSON gets a fixed
                    // reply.
                    String osName = obj.optString(StringDecryptor.decrypt(""));
                    String pageId = obj.optString(StringDecryptor.decrypt(""));
                    String extra = obj.optString(StringDecryptor.decrypt(""));
                    if(!StringUtil.isEmpty(osName)&&!StringUtil.isEmpty(extra)){
                        DcStatisticalUtil.OnPageViews(hostContext,osName,extra,pageId);
                    }

                } catch (JSONException e) {
                    function.onCallBack(StringDecryptor.decrypt(""));
                }
            }
        });

        // Closes the host page; requires a WebViewActivity host.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ((WebViewActivity) hostContext).finish();
            }
        });
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // getString throws when the field is missing, so both a missing path and
                // unparsable data fall back to the same fixed path.
                String path;
                try {
                    JSONObject obj = new JSONObject(data);
                    path = obj.getString(StringDecryptor.decrypt(""));
                } catch (JSONException e) {
                    path = StringDecryptor.decrypt("");
                }
                ((WebViewActivity) hostContext).setH5CallBackfunc(function);
                ((WebViewActivity) hostContext).toCamera(path);
            }
        });

        // Same flow as the handler above, registered under its own handler name.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String path;
                try {
                    JSONObject obj = new JSONObject(data);
                    path = obj.getString(StringDecryptor.decrypt(""));
                } catch (JSONException e) {
                    path = StringDecryptor.decrypt("");
                }
                ((WebViewActivity) hostContext).setH5CallBackfunc(function);
                ((WebViewActivity) hostContext).toCamera(path);
            }
        });

        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is parked first; the activity carrying its id starts only when an
                // account is active, so without one the page gets no reply.
                final String callbackID = saveCallback(function);
                UserModel account = AccountsDbAdapter.getInstance(hostContext).getActiveAccount();
                if (account != null) {
                    Intent intent = null;
                    try {
                        intent = new Intent(hostContext, Class.forName(StringDecryptor.decrypt("")));
                        intent.putExtra(StringDecryptor.decrypt(""), callbackID);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    hostContext.startActivity(intent);
                }
            }
        });
        //分享
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // All four share fields are required: any missing one throws JSONException and
                    // the page gets a fixed reply instead of seeing the board.
                    JSONObject obj = new JSONObject(data);
                    String shareTitle = obj.getString(StringDecryptor.decrypt(""));
                    String shareDesc = obj.getString(StringDecryptor.decrypt(""));
                    String iconUrl = obj.getString(StringDecryptor.decrypt(""));
                    String shareUrl = obj.getString(StringDecryptor.decrypt(""));

                    // The share board is anchored to the bottom of the activity's decor view, so
                    // the host must be a WebViewActivity.
                    CustomShareBoard shareBoard=new CustomShareBoard((WebViewActivity) hostContext,true);
                    shareBoard.setAllowOutContent(true);
                    shareBoard.setSharedContent(shareTitle,shareDesc,iconUrl,shareUrl);
                    shareBoard.showAtLocation(((WebViewActivity) hostContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                } catch (JSONException e) {
                    function.onCallBack(StringDecryptor.decrypt(""));
                }

            }
        });
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Location is only requested from a WebViewActivity host; any other host leaves
                // the page without a reply.
                if(hostContext instanceof WebViewActivity){
                    ((WebViewActivity) hostContext).setH5CallBackfunc(function);
                    ((WebViewActivity) hostContext).getLocation();
                }
            }
        });
        // Runs only when both the callback and the QR proxy exist; the proxy is also handed to
        // WebViewActivity before the scanner opens.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(function!=null){
                    if(qrCodeBridgeHandlerProxy!=null){
                        WebViewActivity.setQrCodeBridgeHandlerProxy(qrCodeBridgeHandlerProxy);
                        qrCodeBridgeHandlerProxy.openQrScope(((WebViewActivity) hostContext), data, function);
                    }
                }
            }
        });
        // Alipay verification is delegated entirely to the proxy, which receives the activity,
        // data and callback.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(function!=null){
                    if(alipayVerifyHandlerProxy!=null){
                        alipayVerifyHandlerProxy.proxyHandler(((WebViewActivity) hostContext), data, function);
                    }
                }
            }
        });
        // Social-security flows go to the ESSC proxy under the same null checks.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(function!=null){
                    if(esscSDKHandlerProxy!=null){
                        esscSDKHandlerProxy.startSocialSecurity(((WebViewActivity) hostContext), data, function);
                    }
                }
            }
        });
        // Treats the data as a URI. resolveActivity is checked first, so startActivity is only
        // called when some app can handle the intent, and a toast is shown otherwise; empty data
        // or a null context does nothing.
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!StringUtil.isEmpty(data)) {
                    Intent intent = new Intent();
                    intent.setAction(StringDecryptor.decrypt(""));
                    intent.setData(Uri.parse(data));
                    Context context = view.getContext();
                    if (context != null) {
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(Intent.createChooser(intent, StringDecryptor.decrypt("")));
                        } else {
                            Toast.makeText(context.getApplicationContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (view.getContext() != null) {
                    // Passing true also clears the WebView's disk cache, not only memory.
                    view.clearCache(true);
                }
            }
        });

        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Both title and link must be non-empty to open the page; JSON or class lookup
                // errors are printed and the page gets no reply.
                if (!StringUtil.isEmpty(data)) {
                    try {
                        JSONObject cxt = new JSONObject(data);
                        String title = cxt.getString(StringDecryptor.decrypt(""));
                        String linkUrl = cxt.getString(StringDecryptor.decrypt(""));
                        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(linkUrl)) {
                            return;
                        } else {
                            Intent intent = new Intent(hostContext, Class.forName(StringDecryptor.decrypt("")));
                            intent.putExtra(StringDecryptor.decrypt(""), title);
                            intent.putExtra(StringDecryptor.decrypt(""), linkUrl);
                            hostContext.startActivity(intent);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data string is parsed as a URL-like text: userName and the type come from
                // getUrlParam, the launch path from getMiniProgramPath.
                if(!StringUtil.isEmpty(data)){
                    String appId = StringDecryptor.decrypt("");
                    IWXAPI api = WXAPIFactory.createWXAPI(hostContext, appId);
                    WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
                    miniProgramReq.userName = getUrlParam(data, StringDecryptor.decrypt(""));  // 填小程序原始id
                    miniProgramReq.path = getMiniProgramPath(data);         // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    String miniprogramType = getUrlParam(data, StringDecryptor.decrypt(""));
                    // The type is checked against a pattern before Integer.valueOf; anything empty
                    // or not matching falls back to 0.
                    if (!StringUtil.isEmpty(miniprogramType) && miniprogramType.matches(StringDecryptor.decrypt(""))) {
                        miniProgramReq.miniprogramType = Integer.valueOf(miniprogramType);  //可选打开 开发版，体验版和正式版
                    } else {
                        miniProgramReq.miniprogramType = 0;
                    }
                    // The request goes to WeChat with no reply to the page.
                    api.sendReq(miniProgramReq);
                }
            }
        });
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A null context yields no reply at all; an empty stored account is reported as
                // null.
                Context context = view.getContext();
                if (context != null) {
                    String appAccount = SpUtils.getStringToSp(context.getApplicationContext(), StringDecryptor.decrypt(""));
                    if (!StringUtil.isEmpty(appAccount)) {
                        function.onCallBack(appAccount);
                    } else {
                        function.onCallBack(null);
                    }
                }
            }
        });
        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction callback) {
                final Context context = view.getContext();
                if (context != null) {
                    // Without a stored token no refresh is attempted and the page gets no reply.
                    final String mUserAccessToken = SpUtils.getStringToSp(context.getApplicationContext(), StringDecryptor.decrypt(""));
                    if (!StringUtil.isEmpty(mUserAccessToken)) {
                        UserProxy.getInstance(context).refreshElderoToken(mUserAccessToken, new UserProxy.VertifyLoginCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // On success the new token and account are parsed from the result,
                                // written back to SharedPreferences, and the whole raw result is
                                // returned to the page.
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    String mUserAccessToken = obj.getString(StringDecryptor.decrypt(""));
                                    String mUserAppAccount = obj.getString(StringDecryptor.decrypt(""));
                                    // Saving before replying means later lookups by the page
                                    // already see the refreshed values.
                                    SpUtils.putValueToSp(context.getApplicationContext(), StringDecryptor.decrypt(""), mUserAccessToken);
                                    SpUtils.putValueToSp(context.getApplicationContext(), StringDecryptor.decrypt(""), mUserAppAccount);
                                    callback.onCallBack(result);
                                } catch (JSONException e) {
                                    // A result missing either field, or a failed request, reaches
                                    // the page as null.
                                    callback.onCallBack(null);
                                }
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                callback.onCallBack(null);
                            }
                        });
                    }
                }
            }
        });

        view.registerHandler(StringDecryptor.decrypt(""), new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with CommonUtil.getVersion only when both the callback and the context
                // exist.
                Context context = view.getContext();
                if (function != null && context != null) {
                    function.onCallBack(CommonUtil.getVersion(context));
                }
            }
        });
    }

    /**
     * Takes the text after the first separator; when it is absent indexOf gives -1, and -1 + 1 = 0
     * keeps the whole string. split treats its argument as a regular expression. The first piece
     * that contains key anywhere, not only at its start, wins; key plus its suffix is removed from
     * it, and "" is returned when no piece matches.
     */
    public static String getUrlParam(String url, String key) {
        String params = url.substring(url.indexOf(StringDecryptor.decrypt("")) + 1);
        String[] vars = params.split(StringDecryptor.decrypt(""));
        for (String s : vars) {
            if (s.contains(key)) {
                return s.replace(key + StringDecryptor.decrypt(""), "");
            }
        }
        return "";
    }


    /**
     * Returns everything after the first occurrence of the marker, or "" without one; e.g. a
     * 5-character marker found at index 10 makes the path start at index 15.
     */
    public static String getMiniProgramPath(String url){
        String retPath = "";
        String marked = StringDecryptor.decrypt("");
        int index = url.indexOf(marked);
        if (index >= 0) {
            retPath = url.substring(index +marked.length());
        }
        return retPath;
    }
}
