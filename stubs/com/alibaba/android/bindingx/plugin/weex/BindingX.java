// Stand-in for BindingX's Weex plugin (com.alibaba.android.bindingx): registers its module with
// the Weex stand-in. It has no methods of its own here; the app's code calls none.
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

public class BindingX {
    public static class WXBindingXModule extends WXModule {
    }

    public static void register() throws WXException {
        WXSDKEngine.registerModule("bindingx", WXBindingXModule.class);
    }
}
