// Stand-in for the Weex SDK (com.taobao.weex). The real check asks whether the CPU can load the
// engine's native library; this stand-in has no native part, so every CPU is supported.
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {
    public static boolean isCPUSupport() {
        return true;
    }
}
