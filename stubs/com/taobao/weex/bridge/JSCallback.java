// Stand-in for the Weex SDK (com.taobao.weex): the callback a module answers a page's call with.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
