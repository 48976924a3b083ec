// Stand-in for the Weex SDK (com.taobao.weex): loads a page's images.
package com.taobao.weex.adapter;

public interface IWXImgLoaderAdapter {
}
