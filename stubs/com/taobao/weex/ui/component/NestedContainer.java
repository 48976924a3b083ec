// Stand-in for the Weex SDK (com.taobao.weex): a container that hosts a nested page.
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
