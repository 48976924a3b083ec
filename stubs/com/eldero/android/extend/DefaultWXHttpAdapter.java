// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the Weex engine's network adapter (the Weex stand-in fetches nothing itself).
package com.eldero.android.extend;

import com.taobao.weex.adapter.IWXHttpAdapter;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {
}
