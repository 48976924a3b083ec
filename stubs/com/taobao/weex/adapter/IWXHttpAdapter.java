// Stand-in for the Weex SDK (com.taobao.weex): fetches what a page asks for over the network.
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {
}
