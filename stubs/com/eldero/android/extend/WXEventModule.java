// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the "event" module (the app's pages call none of its methods).
package com.eldero.android.extend;

import com.taobao.weex.common.WXModule;

public class WXEventModule extends WXModule {
}
