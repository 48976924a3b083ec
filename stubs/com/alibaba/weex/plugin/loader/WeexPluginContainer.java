// Stand-in for the Weex plugin loader (com.alibaba.weex.plugin.loader): the real one registers the
// modules that annotation processing finds in the app's plugins; the app declares none, so there
// is nothing to load.
package com.alibaba.weex.plugin.loader;

import android.content.Context;

public class WeexPluginContainer {
    public static void loadAll(Context context) {
    }
}
