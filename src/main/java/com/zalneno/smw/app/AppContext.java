package com.zalneno.smw.app;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.plugin.webview.BridgeManager;
import com.zalneno.dfh_sdk.plugin.webview.IAlipayVerifyHandlerProxy;

/**
 * The application: the SDK's BaseContext made the app's own. It is the one instance that
 * BaseContext.getInstance() hands out.
 */
public class AppContext extends BaseContext {

	/** The login name typed on the register screens, read when the nickname is set. */
	public static String registUserName;

	@Override
	public void onCreate() {
		appContext = this;
		super.onCreate();
	}

	/** The Alipay real-name handler the JS bridge hands its requests to. */
	public static IAlipayVerifyHandlerProxy getAlipayVerifyHandler() {
		return BridgeManager.getAlipayVerifyHandlerProxy();
	}
}
