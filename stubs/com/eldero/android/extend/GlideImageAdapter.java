// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the Weex engine's image adapter (the Weex stand-in draws no pictures).
package com.eldero.android.extend;

import android.content.Context;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class GlideImageAdapter implements IWXImgLoaderAdapter {
    public GlideImageAdapter(Context context) {
    }
}
