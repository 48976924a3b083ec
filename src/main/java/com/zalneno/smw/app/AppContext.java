package com.zalneno.smw.app;

import com.eldero.android.weexlib.ElderoWeex;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.plugin.webview.BridgeManager;
import com.zalneno.dfh_sdk.plugin.webview.IAlipayVerifyHandlerProxy;
import com.zalneno.smw.proxy.AlipayVerifyHandlerProxy;
import com.zalneno.smw.proxy.EsscSDKHandlerProxy;
import com.zalneno.smw.proxy.QRCodeBridgeHandlerProxy;

/**
 * The application: the SDK's BaseContext made the app's own. It is the one instance that
 * BaseContext.getInstance() hands out.
 */
public class AppContext extends BaseContext {

	/** The login name typed on the register screens, read when the nickname is set. */
	public static String registUserName;

	@Override
	public void onCreate() {
		super.onCreate();
		// The JS bridge's scan, Alipay real-name and social-security requests go to the app's handlers.
		BridgeManager.setAlipayVerifyHandlerProxy(new AlipayVerifyHandlerProxy());
		BridgeManager.setEsscSDKHandlerProxy(new EsscSDKHandlerProxy());
		BridgeManager.setQrCodeBridgeHandlerProxy(new QRCodeBridgeHandlerProxy());
		// Weex pages, the JIS interface and the page configuration are served under the server setting.
		String server = SettingConfig.getServerUrl();
		ElderoWeex.initJSSDK(this, server + "/weex/", server + "/jis/", server + "/config/");
	}

	/** The Alipay real-name handler the JS bridge hands its requests to. */
	public static IAlipayVerifyHandlerProxy getAlipayVerifyHandler() {
		return BridgeManager.getAlipayVerifyHandlerProxy();
	}
}
